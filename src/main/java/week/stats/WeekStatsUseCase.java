/*
 * Loads the year's records around a date from a StatisticsSource and turns them into week
 * statistics. A null date is rejected at once, while the load and the calculation wait until
 * subscription.
 */
package week.stats;

import app.activity.stats.StatisticsSource;

import com.dravelio.frame.mvvm.BaseUiState;

import io.reactivex.Single;

import java.util.Date;

public final class WeekStatsUseCase extends BaseUiState {
    private final StatisticsSource recordSource;
    private final WeekStatsCalculator calculator;

    public WeekStatsUseCase(StatisticsSource recordSource, WeekStatsCalculator calculator) {
        this.recordSource = recordSource;
        this.calculator = calculator;
    }

    private WeekStatsCalculator.WeekStats computeStats(Date date) {
        // The same date serves both to fetch the records and as the selected day.
        return calculator.calculate(recordSource.getYearRecords(date), date);
    }

    public Single<WeekStatsCalculator.WeekStats> loadStats(Date date) {
        if (date == null) {
            return Single.error(new IllegalArgumentException("selectedDate is required"));
        }
        // The date is copied, so later changes to the caller's Date do not affect the deferred
        // calculation.
        Date safeDate = new Date(date.getTime());
        return Single.fromCallable(() -> computeStats(safeDate));
    }
}
