/*
 * Loads the records of one month from the data source and hands them to MonthlyStatsCalculator,
 * deferred until subscription.
 */
package app.stats;

import io.reactivex.Single;

import java.util.Date;
import java.util.List;

public final class MonthlyStatsRepository {
    private final MonthlyStatsCalculator calculator;
    private final WeekDataSource dataSource;

    public MonthlyStatsRepository(WeekDataSource dataSource) {
        this(dataSource, new MonthlyStatsCalculator());
    }

    /**
     * Package-private, so a different calculator can be supplied; the public constructor uses a
     * new MonthlyStatsCalculator.
     */
    MonthlyStatsRepository(WeekDataSource dataSource, MonthlyStatsCalculator calculator) {
        this.dataSource = dataSource;
        this.calculator = calculator;
    }

    private MonthlyStats loadMonthlyStats(Date date) {
        Date monthStart = MonthlyStatsCalculator.startOfMonth(date);
        Date monthEnd = MonthlyStatsCalculator.endOfMonth(date);
        List<TimedSample> records = this.dataSource.getRecordsBetween(monthStart, monthEnd);
        return this.calculator.calculate(date, records);
    }

    public Single<MonthlyStats> observeMonthlyStats(Date date) {
        // The date is copied, or now is taken, when observeMonthlyStats is called, so later
        // changes to the caller's Date, or the passage of time before subscription, do not shift
        // the month.
        final Date base = date == null ? new Date() : new Date(date.getTime());
        return Single.fromCallable(() -> loadMonthlyStats(base));
    }
}
