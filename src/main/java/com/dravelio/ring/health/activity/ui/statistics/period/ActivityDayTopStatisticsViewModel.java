/*
 * Fixes the day statistics view model to the DAY period, 48 bars and a step goal of 100.
 */
package com.dravelio.ring.health.activity.ui.statistics.period;

import com.dravelio.ring.health.activity.domain.statistics.ActivityTopStatisticsCalculator;

public final class ActivityDayTopStatisticsViewModel extends ActivityBaseTopStatisticsViewModel {
    public ActivityDayTopStatisticsViewModel() {
        super(ActivityTopStatisticsCalculator.Period.DAY, 48, 100f, 0.5f, 0.25f);
    }

}
