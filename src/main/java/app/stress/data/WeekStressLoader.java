/*
 * Loads the sample for a reference time, plus seven days of hourly readings anchored at that
 * sample's time, lazily on each subscription. When no sample is found, the anchor falls back to
 * the current clock time.
 */
package app.stress.data;

import io.reactivex.Observable;

import java.util.Date;
import java.util.List;

public final class WeekStressLoader {
    private final StressDataSource dataSource;

    public WeekStressLoader(StressDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public Observable<WeekStressResult> observeWeek(long referenceTime) {
        return Observable.fromCallable(() -> loadWeek(referenceTime));
    }

    private WeekStressResult loadWeek(long referenceTime) {
        StressSample latest = dataSource.findSample(referenceTime);
        Date anchor = latest == null ? new Date() : latest.getTime();
        return new WeekStressResult(latest, dataSource.findHourlyReadings(anchor, 7));
    }

    /**
     * reading is null when no sample was found. weekReadings is a raw list that is passed through
     * as the data source returned it, without a copy.
     */
    public static final class WeekStressResult {
        private final StressSample reading;
        private final List weekReadings;

        public WeekStressResult(StressSample reading, List weekReadings) {
            this.reading = reading;
            this.weekReadings = weekReadings;
        }

        public StressSample getReading() {
            return reading;
        }

        public List getWeekReadings() {
            return weekReadings;
        }
    }
}
