/*
 * Builds today's HRV snapshot. It reads today's day summary and single measurements, picks the
 * latest valid single measurement, then chooses between that and the summary's last valid slot as
 * the daily reading. The work runs inside Single.fromCallable, so each subscription reads the
 * repository again with a fresh current time. The static helpers hold the selection rules and can
 * be called on their own.
 */
package app.hrv2;

import androidx.annotation.Nullable;

import com.dravelio.ring.health.hrv.domain.HrvData;

import io.reactivex.Single;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class HrvSnapshotLoader {
    private final HrvRepository repository;

    public HrvSnapshotLoader(HrvRepository repository) {
        this.repository = repository;
    }

    public Single<HrvSnapshot> load() {
        return Single.fromCallable(this::loadSnapshot);
    }

    private HrvSnapshot loadSnapshot() {
        Date currentDate = new Date();
        DaySummary daySummary = repository.getDaySummary(currentDate);
        List<SingleReading> singleReadings = repository.getSingleReadings(currentDate);
        SingleReading single = findLatestMeasurement(currentDate, singleReadings);
        DailyReading daily = selectLatestReading(currentDate, daySummary, single);
        return new HrvSnapshot(single, daySummary, daily);
    }

    @Nullable
    static SingleReading findLatestMeasurement(Date currentDate, @Nullable List<SingleReading> singleReadings) {
        if (singleReadings == null) {
            return null;
        }

        SingleReading latest = null;
        for (SingleReading singleReading : singleReadings) {
            // A reading counts only if its value is strictly between 0 and 1500 and its time falls
            // on the same local day as currentDate.
            if (singleReading == null
                    || singleReading.getValue() <= 0
                    || singleReading.getValue() >= 1500
                    || !isSameDay(currentDate, singleReading.getTime())) {
                continue;
            }
            // The strict after keeps whichever of two readings with the same time comes first in
            // the list.
            if (latest == null || singleReading.getTime().after(latest.getTime())) {
                latest = singleReading;
            }
        }
        return latest;
    }

    @Nullable
    static DailyReading selectLatestReading(Date currentDate, @Nullable DaySummary daySummary, @Nullable SingleReading singleReading) {
        DailyReading fromTimingDay = null;
        HrvTimedValue timedValue = daySummary == null ? null : daySummary.findLastValidReading();
        // A slot reading from the summary is used only if its computed time is on the current day,
        // so a summary for another day yields no timing-day reading.
        if (timedValue != null && isSameDay(currentDate, timedValue.getTime())) {
            fromTimingDay = new DailyReading(
                    timedValue.getValue(),
                    timedValue.getTime(),
                    HrvData.ReadingSource.TIMING_DAY
            );
        }

        if (singleReading == null) {
            return fromTimingDay;
        }

        DailyReading fromSingleMeasurement = new DailyReading(
                singleReading.getValue(),
                singleReading.getTime(),
                HrvData.ReadingSource.SINGLE_MEASUREMENT
        );

        // The summary slot wins only when it is strictly later; on equal times the single
        // measurement is returned. With a slot at 14:30 and a measurement at 14:00, the slot is
        // chosen.
        if (fromTimingDay != null && fromTimingDay.getTime().after(fromSingleMeasurement.getTime())) {
            return fromTimingDay;
        }
        return fromSingleMeasurement;
    }

    static boolean isSameDay(@Nullable Date first, @Nullable Date second) {
        if (first == null || second == null) {
            return false;
        }
        Calendar firstCalendar = Calendar.getInstance();
        Calendar secondCalendar = Calendar.getInstance();
        firstCalendar.setTime(first);
        secondCalendar.setTime(second);
        // Era, year and day of year are compared in the default time zone, so two instants can be
        // the same day in one zone and not in another.
        return firstCalendar.get(Calendar.ERA) == secondCalendar.get(Calendar.ERA)
                && firstCalendar.get(Calendar.YEAR) == secondCalendar.get(Calendar.YEAR)
                && firstCalendar.get(Calendar.DAY_OF_YEAR) == secondCalendar.get(Calendar.DAY_OF_YEAR);
    }

    public static final class HrvSnapshot {
        @Nullable
        private final SingleReading single;
        @Nullable
        private final DaySummary summary;
        @Nullable
        private final DailyReading daily;

        HrvSnapshot(@Nullable SingleReading single, @Nullable DaySummary summary, @Nullable DailyReading daily) {
            this.single = single;
            this.summary = summary;
            this.daily = daily;
        }

        @Nullable
        public SingleReading getSingle() {
            return single;
        }

        @Nullable
        public DaySummary getSummary() {
            return summary;
        }

        @Nullable
        public DailyReading getDaily() {
            return daily;
        }
    }
}
