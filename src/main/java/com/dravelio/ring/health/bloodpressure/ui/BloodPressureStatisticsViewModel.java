/*
 * Holds only a day range starting on the current day; it loads nothing and reacts to no events.
 */
package com.dravelio.ring.health.bloodpressure.ui;

import app.bloodpressure.BpDayRange;

import com.dravelio.frame.mvvm.StateHolder;

import java.util.Date;

public final class BloodPressureStatisticsViewModel extends StateHolder<BpDayRange, BloodPressureUiEffect> {
    public BloodPressureStatisticsViewModel() {
        super(BpDayRange.ofDay(new Date()));
    }
}
