/*
 * Loads today's stress snapshot: the day's sample group, the latest valid single sample from the
 * same day, and a headline reading chosen between the two. loadAsync defers the whole lookup until
 * subscription. loadSnapshot queries the data source and passes both results to chooseReading.
 */
package app.stress.data;

import com.dravelio.ring.health.stress.domain.StressData;

import io.reactivex.Observable;

import java.util.Date;
import java.util.List;

public final class StressSnapshotLoader {
    public static final class StressSnapshot {
        private final StressSample sample;
        private final DailyStressSamples daily;
        private final StressReading reading;

        public StressSnapshot(StressSample sample, DailyStressSamples daily, StressReading reading) {
            this.sample = sample;
            this.daily = daily;
            this.reading = reading;
        }

        public StressSample getSample() {
            return sample;
        }

        public DailyStressSamples getDaily() {
            return daily;
        }

        public StressReading getReading() {
            return reading;
        }
    }

    private final StressDataSource dataSource;

    public StressSnapshotLoader(StressDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public Observable<StressSnapshot> loadAsync() {
        // fromCallable runs nothing until subscription, and each subscriber triggers a fresh query
        // with a fresh read of the clock.
        return Observable.fromCallable(this::loadSnapshot);
    }

    private StressSnapshot loadSnapshot() {
        Date now = new Date();
        DailyStressSamples daily = dataSource.findDaily(now);
        // At most 32 recent samples are requested.
        StressSample sample = latestValidSample(dataSource.findRecentSamples(now, 32), now);
        return new StressSnapshot(sample, daily, chooseReading(now, daily, sample));
    }

    private static StressSample latestValidSample(List<StressSample> samples, Date now) {
        if (samples == null) return null;
        StressSample latest = null;
        for (StressSample sample : samples) {
            // Samples with scores outside 1..100, or on a different calendar day from now by
            // formatted day string, are skipped. Among the rest the latest time wins, and on equal
            // times the earlier entry in the list is kept.
            if (sample == null || sample.getScore() <= 0 || sample.getScore() > 100) continue;
            if (!CalendarUtils.formatDay(now).equals(CalendarUtils.formatDay(sample.getTime()))) continue;
            if (latest == null || sample.getTime().after(latest.getTime())) {
                latest = sample;
            }
        }
        return latest;
    }

    private static StressReading chooseReading(Date now, DailyStressSamples daily, StressSample sample) {
        StressPeak peak = daily == null ? null : daily.findPeak();
        StressReading timingReading = peak == null ? null : new StressReading(
                peak.getValue(),
                peak.getTime(),
                StressData.ReadingSource.TIMING_DAY
        );
        if (sample == null) return timingReading;
        StressReading latestSample = new StressReading(
                sample.getScore(),
                sample.getTime(),
                StressData.ReadingSource.SINGLE_MEASUREMENT
        );
        // The day's peak wins only when it is strictly later than the single sample: a peak at
        // 14:00 beats a 10:00 sample, while equal times keep the sample. With no peak the sample
        // is returned, and with neither the result is null.
        if (timingReading != null && timingReading.getTime().after(latestSample.getTime())) {
            return timingReading;
        }
        return latestSample;
    }
}
