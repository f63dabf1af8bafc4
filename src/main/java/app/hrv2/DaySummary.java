/*
 * One day of HRV slot values with its average, max, min and slot interval in minutes. The
 * constructor fills defaults and copies inputs, and findLastValidReading turns the latest usable
 * slot into a timed reading.
 */
package app.hrv2;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class DaySummary {
    private final Date date;
    private final List<Float> values;
    private final int interval;
    private final float average;
    private final float max;
    private final float min;

    public DaySummary(Date date, @Nullable List<Float> values, int interval, float average, float max, float min) {
        // A null date becomes the current time, a null list becomes empty, and a zero or negative
        // interval becomes 30.
        this.date = date == null ? new Date() : new Date(date.getTime());
        this.values = values == null
                ? Collections.<Float>emptyList()
                : Collections.unmodifiableList(new ArrayList<>(values));
        this.interval = interval <= 0 ? 30 : interval;
        this.average = average;
        this.max = max;
        this.min = min;
    }

    public float getAverage() {
        return average;
    }

    public Date getDate() {
        return new Date(date.getTime());
    }

    public int getInterval() {
        return interval;
    }

    @Nullable
    public HrvTimedValue findLastValidReading() {
        if (values.isEmpty() || date == null) {
            return null;
        }
        // Slot times are counted from local midnight of the stored date, using the default time
        // zone.
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        for (int i = values.size() - 1; i >= 0; i--) {
            Float value = values.get(i);
            if (value == null
                    || !Float.isFinite(value)
                    || value <= 0
                    || value >= 1500) {
                continue;
            }
            // Slot i starts i times interval minutes after midnight; with interval 30, index 47
            // maps to 23:30. An index whose minute is at or past 1440 lies beyond the day and is
            // skipped in favour of earlier slots.
            int minutesOfDay = i * interval;
            if (minutesOfDay < 1440) {
                Calendar timing = (Calendar) day.clone();
                timing.add(Calendar.MINUTE, minutesOfDay);
                return new HrvTimedValue(Math.round(value), timing.getTime());
            }
        }
        return null;
    }

    public float getMax() {
        return max;
    }

    public float getMin() {
        return min;
    }

    public List<Float> getValues() {
        return values;
    }
}
