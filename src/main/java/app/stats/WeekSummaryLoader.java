/*
 * Loads a week's samples from a WeekDataSource and hands them to WeekCalculator. The work is
 * wrapped in an RxJava Single, so it runs only when the Single is subscribed to.
 */
package app.stats;

import io.reactivex.Single;

import java.util.Date;
import java.util.List;

public final class WeekSummaryLoader {
    private final WeekDataSource dataSource;
    private final WeekCalculator calculator;

    private PeriodSummary buildWeekSummary(Date selectedDate) {
        Date weekStart = WeekCalculator.getWeekStart(selectedDate);
        Date weekEndExclusive = WeekCalculator.getWeekEnd(selectedDate);

        // The range query only pre-filters; buildSummary applies the same week bounds again
        // itself.
        List arr = dataSource.getRecordsBetween(weekStart, weekEndExclusive);

        return calculator.buildSummary(selectedDate, arr);
    }

    public WeekSummaryLoader(WeekDataSource dataSource) {
        this(dataSource, new WeekCalculator());
    }

    public Single<PeriodSummary> loadWeekSummary(Date selectedDate) {
        // Copies the date up front so later changes to the caller's mutable Date cannot shift the
        // week computed at subscription time.
        Date base = selectedDate == null ? new Date() : new Date(selectedDate.getTime());
        return Single.fromCallable(() -> {
            return buildWeekSummary(base);
        });
    }

    WeekSummaryLoader(WeekDataSource dataSource, WeekCalculator calculator) {
        this.dataSource = dataSource;
        this.calculator = calculator;
    }
}
