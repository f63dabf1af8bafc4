/*
 * Builds stress history for a selected date and period. observeSummary runs buildSummary lazily on
 * each subscription. It fetches daily, weekly or monthly items from the data source and passes
 * them to StressSummaryBuilder together with the number of days in the period. For DAY only, it
 * also selects up to three same-day samples and a latest reading. observeLatestDate clamps the
 * source's current time to today.
 */
package app.stress.data;

import com.dravelio.ring.health.stress.domain.StressData;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public final class StressHistoryRepository {
    private final StressDataSource dataSource;
    private final StressSummaryBuilder summarizer;

    public StressHistoryRepository(StressDataSource dataSource, StressSummaryBuilder summarizer) {
        this.dataSource = dataSource;
        this.summarizer = summarizer;
    }

    public Observable<Date> observeLatestDate() {
        return Observable.fromCallable(this::getLatestDate);
    }

    public Observable<HistoryResult> observeSummary(Date date, StressData.Period period) {
        return Observable.fromCallable(() -> summarize(date, period));
    }

    private Date getLatestDate() {
        // A source time after today, or a null source time, yields today's midnight. Otherwise the
        // result is the midnight of the source's day.
        return DateRangeUtils.clampDate(dataSource.currentTime(), new Date());
    }

    private HistoryResult summarize(Date date, StressData.Period period) {
        return buildSummary(date, period);
    }

    /**
     * Picks the newer of the day's last valid sample and the newest recent sample. On equal times
     * the recent sample wins because of the >= check.
     */
    private StressReading pickLatestReading(StressPeak peak, StressSample recent) {
        if (peak == null && recent == null) {
            return null;
        }
        if (recent == null) {
            return new StressReading(peak.getValue(), peak.getTime(), StressData.ReadingSource.TIMING_DAY);
        }
        if (peak == null || recent.getTime().getTime() >= peak.getTime().getTime()) {
            return new StressReading(recent.getScore(), recent.getTime(), StressData.ReadingSource.SINGLE_MEASUREMENT);
        }
        return new StressReading(peak.getValue(), peak.getTime(), StressData.ReadingSource.TIMING_DAY);
    }

    private HistoryResult buildSummary(Date date, StressData.Period period) {
        List<DailyStressSamples> periodItems;
        // This holds the selected date, not necessarily the current day.
        Date today = date;
        int days;
        if (period == StressData.Period.DAY) {
            DailyStressSamples daily = dataSource.findDaily(today);
            periodItems = daily == null
                    ? Collections.<DailyStressSamples>emptyList()
                    : Collections.singletonList(daily);
            days = 1;
        } else if (period == StressData.Period.WEEK) {
            periodItems = dataSource.findWeekReadings(today);
            days = 7;
        } else {
            periodItems = dataSource.findMonthReadings(today);
            // The day count is that month's length, from 28 to 31.
            days = CalendarUtils.getDaysInMonth(today);
        }

        StressPeriodSummary summary = summarizer.buildSummary(today, period, periodItems, days);
        // The DAY result is copied into an ArrayList so that removeIf, sort and trimming can
        // change it.
        List<StressSample> recentSamples = period == StressData.Period.DAY
                ? new ArrayList<>(dataSource.findRecentSamples(today, 7))
                : Collections.<StressSample>emptyList();

        String selectedDayKey = CalendarUtils.formatDay(today);
        // Keeps only samples with a positive score that fall on the selected day, because the
        // seven-sample lookup may include other days.
        recentSamples.removeIf(sample -> sample == null || sample.getScore() <= 0
                || !selectedDayKey.equals(CalendarUtils.formatDay(sample.getTime())));
        // The newest sample is found before the re-sort, since sorting by duration loses the time
        // order.
        StressSample newestSample = recentSamples.isEmpty() ? null
                : Collections.max(recentSamples, Comparator.comparingLong((StressSample sample) -> sample.getTime().getTime()));
        // Longest durations come first, and the list is cut to the top three.
        recentSamples.sort(Comparator.comparingLong(StressSample::getDuration).reversed());
        if (recentSamples.size() > 3) {
            recentSamples = new ArrayList<>(recentSamples.subList(0, 3));
        }

        StressReading latestReading = period == StressData.Period.DAY
                ? pickLatestReading(
                periodItems.isEmpty() ? null : periodItems.get(0).findPeak(),
                newestSample
        )
                : null;

        return new HistoryResult(summary, recentSamples, latestReading);
    }

    /**
     * history is stored as an unmodifiable copy. latestReading is always null for non-DAY periods,
     * and for DAY it is null when neither candidate exists.
     */
    public static final class HistoryResult {
        private final StressPeriodSummary summary;
        private final List<StressSample> history;
        private final StressReading latestReading;

        public HistoryResult(StressPeriodSummary summary, List<StressSample> history, StressReading latestReading) {
            this.summary = summary;
            this.history = Collections.unmodifiableList(new ArrayList<>(history));
            this.latestReading = latestReading;
        }

        public StressPeriodSummary getSummary() {
            return summary;
        }

        public List<StressSample> getHistory() {
            return history;
        }

        public StressReading getLatestReading() {
            return latestReading;
        }
    }
}
