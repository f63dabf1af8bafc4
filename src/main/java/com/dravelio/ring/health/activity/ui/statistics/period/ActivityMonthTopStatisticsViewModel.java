/*
 * Fixes the month statistics view model to the MONTH period with a goal of 1000 steps.
 */
package com.dravelio.ring.health.activity.ui.statistics.period;

import com.dravelio.ring.health.activity.domain.statistics.ActivityTopStatisticsCalculator;

import java.util.Calendar;

public final class ActivityMonthTopStatisticsViewModel extends ActivityBaseTopStatisticsViewModel {
    public ActivityMonthTopStatisticsViewModel() {
        super(
                ActivityTopStatisticsCalculator.Period.MONTH,
                Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH),
                1000f,
                0.5f,
                0.25f);
    }
}
