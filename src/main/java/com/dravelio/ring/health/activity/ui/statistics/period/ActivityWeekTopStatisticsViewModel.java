/*
 * Week view model: it passes the WEEK period, seven bars, a maximum of 1000 and two 0.25 values to
 * the shared base, which holds all the behavior.
 */
package com.dravelio.ring.health.activity.ui.statistics.period;

import com.dravelio.ring.health.activity.domain.statistics.ActivityTopStatisticsCalculator;

public final class ActivityWeekTopStatisticsViewModel
    extends ActivityBaseTopStatisticsViewModel {

    public ActivityWeekTopStatisticsViewModel() {
        super(
            ActivityTopStatisticsCalculator.Period.WEEK,
            7,
            1000f,
            0.25f,
            0.25f
        );
    }
}
