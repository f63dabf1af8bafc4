/*
 * Makes the blood pressure day fragment available in the ui.day package by subclassing it without
 * changes.
 */
package com.dravelio.ring.health.bloodpressure.ui.day;

public class BloodPressureDayFragment extends com.dravelio.ring.health.bloodpressure.BloodPressureDayFragment {
}
