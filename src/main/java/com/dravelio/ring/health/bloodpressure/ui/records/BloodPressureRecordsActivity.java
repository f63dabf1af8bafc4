/*
 * Makes the blood pressure records activity available in the ui.records package by subclassing it
 * without changes.
 */
package com.dravelio.ring.health.bloodpressure.ui.records;

public class BloodPressureRecordsActivity extends com.dravelio.ring.health.bloodpressure.BloodPressureRecordsActivity {
}
