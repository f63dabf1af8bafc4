/*
 * Picks the one skin-temperature reading to show for a date. It loads the day summary and that
 * date's measurements, finds the newest valid measurement, takes the day summary's latest slot
 * reading, and keeps whichever of the two is later. The result bundles both inputs with the
 * choice, and each of the three may be null.
 */
package app.skintemp;

import com.dravelio.ring.health.skintemperature.domain.SkinTempData;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class SkinTempReadingResolver {
    private final SkinTempDataSource dataSource;

    public SkinTempReadingResolver(SkinTempDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public io.reactivex.Single<SkinTempResult> loadReading(Date date) {
        // Copied at call time, so later changes to the argument do not affect the deferred load.
        final Date safeDate = new Date(date.getTime());
        return io.reactivex.Single.fromCallable(() -> buildReading(safeDate));
    }

    private SkinTempResult buildReading(Date date) {
        // Both data-source queries run inside the Single's callable, so they happen on
        // subscription.
        SkinTempDaySummary day = dataSource.getDaySummary(date);
        SkinTempMeasurement singleMeasurement = findLatestValid(date, dataSource.getMeasurementsOn(date));
        SkinTempReading chosen = pickBest(date, day, singleMeasurement);
        return new SkinTempResult(singleMeasurement, day, chosen);
    }

    /**
     * Filters by day again even though the list comes from getMeasurementsOn for that date, so
     * entries from other days are ignored.
     */
    static SkinTempMeasurement findLatestValid(Date date, List<SkinTempMeasurement> measurements) {
        if (measurements == null) {
            return null;
        }
        SkinTempMeasurement latest = null;
        for (SkinTempMeasurement item : measurements) {
            // Skips zero, negative, NaN and infinite values. The null test comes first so getValue
            // is never called on null.
            if (item == null || item.getValue() <= 0f || !Float.isFinite(item.getValue())) {
                continue;
            }
            if (!isSameDay(date, item.getMeasuredAt())) {
                continue;
            }
            // Because the test is strictly after, the earlier-listed item is kept when timestamps
            // are equal.
            if (latest == null || item.getMeasuredAt().after(latest.getMeasuredAt())) {
                latest = item;
            }
        }
        return latest;
    }

    // Prefers whichever of the day's timed reading and the single measurement is newer.
    static SkinTempReading pickBest(Date date, SkinTempDaySummary day, SkinTempMeasurement single) {
        SkinTempReading fromDay = null;
        // The slot time from findLatestReading must also fall on the requested date, so a summary
        // for a different day is ignored.
        TimedValue latest = day == null ? null : day.findLatestReading();
        if (latest != null && isSameDay(date, latest.getTime())) {
            fromDay = new SkinTempReading(
                latest.getValue(),
                null,
                latest.getTime(),
                SkinTempData.ReadingSource.TIMING_DAY
            );
        }
        // Without a valid measurement, the summary reading is the answer, even if it is null.
        if (single == null) {
            return fromDay;
        }
        SkinTempReading fromSingle = new SkinTempReading(
            single.getValue(),
            single.getVariance(),
            single.getMeasuredAt(),
            SkinTempData.ReadingSource.SINGLE_MEASUREMENT
        );
        if (fromDay == null) {
            return fromSingle;
        }
        // Ties go to the single measurement. A slot at 14:30 against a measurement at 14:45
        // returns the measurement; a slot at 15:00 against 14:45 returns the slot reading.
        return fromDay.getTime().after(fromSingle.getTime()) ? fromDay : fromSingle;
    }

    /**
     * Checks for the same local calendar day in the default time zone. ERA, YEAR and DAY_OF_YEAR
     * must all match, and a null on either side never matches.
     */
    static boolean isSameDay(Date first, Date second) {
        if (first == null || second == null) {
            return false;
        }
        Calendar firstCalendar = Calendar.getInstance();
        Calendar secondCalendar = Calendar.getInstance();
        firstCalendar.setTime(first);
        secondCalendar.setTime(second);
        return firstCalendar.get(Calendar.ERA) == secondCalendar.get(Calendar.ERA)
            && firstCalendar.get(Calendar.YEAR) == secondCalendar.get(Calendar.YEAR)
            && firstCalendar.get(Calendar.DAY_OF_YEAR) == secondCalendar.get(Calendar.DAY_OF_YEAR);
    }
}
