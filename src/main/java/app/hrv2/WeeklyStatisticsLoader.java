/*
 * Loads a week view of HRV data. It summarises the requested day with HrvDaySummaryCalculator from
 * the day's summary and recent summaries, and builds seven-slot week statistics with
 * HrvStatisticsCalculator. Both go into WeekSummary, which also derives the week's dates.
 */
package app.hrv2;

import com.dravelio.ring.health.hrv.domain.HrvData;
import com.dravelio.ring.health.hrv.domain.HrvDaySummary;
import com.dravelio.ring.health.hrv.domain.HrvDaySummaryCalculator;

import io.reactivex.Single;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class WeeklyStatisticsLoader {
    private final HrvRepository repository;
    private final HrvStatisticsCalculator calculator;
    private final HrvDaySummaryCalculator summaryCalculator;

    public WeeklyStatisticsLoader(
            HrvRepository repository,
            HrvStatisticsCalculator calculator,
            HrvDaySummaryCalculator summaryCalculator
    ) {
        this.repository = repository;
        this.calculator = calculator;
        this.summaryCalculator = summaryCalculator;
    }

    public Single<WeekSummary> loadWeek(Date date) {
        // Copying the date first keeps the deferred load independent of later changes to the
        // caller's Date.
        Date requestedDate = new Date(date.getTime());
        return Single.fromCallable(() -> buildWeekSummary(requestedDate));
    }

    private WeekSummary buildWeekSummary(Date date) {
        DaySummary daySummary = repository.getDaySummary(date);
        List<DaySummary> summaries = repository.getSummaries(date, HrvData.Period.WEEK);
        // The recent window is requested from the last millisecond of the previous day with a day
        // count of 30, and the day summary calculator gets an empty list as its third argument.
        List<DaySummary> recentSummaries = repository.getSummariesSince(getEndOfPreviousDay(date), 30);
        HrvDaySummary summary = summaryCalculator.summarize(
                date,
                daySummary,
                Collections.emptyList(),
                recentSummaries
        );
        HrvStatisticsCalculator.HrvStatistics statistics = calculator.buildStatistics(
                HrvData.Period.WEEK,
                date,
                summaries
        );
        return new WeekSummary(date, summary, statistics);
    }

    private Date getEndOfPreviousDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Midnight minus 1 ms, in the default time zone, is the end of the previous day, so even a
        // request at exactly 00:00:00.000 points back to the day before.
        calendar.add(Calendar.MILLISECOND, -1);
        return calendar.getTime();
    }
}
