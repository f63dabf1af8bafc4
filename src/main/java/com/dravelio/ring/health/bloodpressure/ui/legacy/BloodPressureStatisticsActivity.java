/*
 * Makes the blood pressure statistics activity available in the ui.legacy package by subclassing
 * it without changes.
 */
package com.dravelio.ring.health.bloodpressure.ui.legacy;

public class BloodPressureStatisticsActivity extends com.dravelio.ring.health.bloodpressure.BloodPressureStatisticsActivity {
}
