/*
 * Immutable per-day summary holding a start time, a list of slot readings, and precomputed mean,
 * max and min. findLatestReading turns the list position of the last usable reading into a clock
 * time on the start day.
 */
package app.skintemp;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class SkinTempDaySummary {
    private final Date startTime;
    private final List<Float> readings;
    private final float mean;
    private final float max;
    private final float min;

    public SkinTempDaySummary(Date startTime, List<Float> readings, float mean, float max, float min) {
        this.startTime = new Date(startTime.getTime());
        // Copied and wrapped read-only; a null list throws NullPointerException here.
        this.readings = Collections.unmodifiableList(new ArrayList<>(readings));
        this.mean = mean;
        this.max = max;
        this.min = min;
    }

    // Readings are half-hour slots from midnight; returns the last valid one with its slot time.
    public TimedValue findLatestReading() {
        // An empty reading list gives no result.
        if (readings.isEmpty() || startTime == null) {
            return null;
        }
        // Anchors slot 0 at local midnight of the start day, whatever time of day startTime holds.
        Calendar start = Calendar.getInstance();
        start.setTime(startTime);
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);

        // Scans from the end so that the first usable slot found is the latest one.
        for (int index = readings.size() - 1; index >= 0; index--) {
            Float reading = readings.get(index);
            // Null, NaN, infinite, zero and negative readings count as gaps.
            if (reading == null || !Float.isFinite(reading) || reading <= 0f) {
                continue;
            }
            // Index 3 gives 90 minutes, so 01:30. Index 47 gives 23:30. Index 48 or later reaches
            // 1440 minutes and is skipped as falling outside the day.
            int minutes = index * 30;
            if (minutes >= 1440) {
                continue;
            }
            // Clones so that the midnight anchor itself is never shifted.
            Calendar current = (Calendar) start.clone();
            current.add(Calendar.MINUTE, minutes);
            return new TimedValue(reading, current.getTime());
        }
        // No slot within the day held a usable value.
        return null;
    }

    public Date getStartTime() {
        return new Date(startTime.getTime());
    }

    public List<Float> getReadings() {
        return readings;
    }

    public float getMean() {
        return mean;
    }

    public float getMax() {
        return max;
    }

    public float getMin() {
        return min;
    }
}
