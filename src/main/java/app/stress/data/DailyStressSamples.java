/*
 * Immutable per-day record of stress samples together with statistics and level counts that the
 * caller supplies; none of them are computed here. findPeak maps a sample's index to a time of day
 * by spreading the whole list evenly over 24 hours. Missing values in the list are allowed and are
 * skipped there.
 */
package app.stress.data;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class DailyStressSamples {
    private final Date startTime;
    private final List<Float> samples;
    private final int sampleIntervalMinutes;
    private final int average;
    private final int minimum;
    private final int maximum;
    private final int lowCount;
    private final int mediumCount;
    private final int highCount;
    private final int extremeCount;

    public DailyStressSamples(
            Date startTime,
            List<Float> samples,
            int sampleIntervalMinutes,
            int average,
            int minimum,
            int maximum,
            int lowCount,
            int mediumCount,
            int highCount,
            int extremeCount
    ) {
        this.startTime = new Date(startTime.getTime());
        this.samples = Collections.unmodifiableList(new ArrayList<>(samples));
        // A zero or negative interval falls back to 30 minutes.
        this.sampleIntervalMinutes = sampleIntervalMinutes > 0 ? sampleIntervalMinutes : 30;
        this.average = average;
        this.minimum = minimum;
        this.maximum = maximum;
        this.lowCount = lowCount;
        this.mediumCount = mediumCount;
        this.highCount = highCount;
        this.extremeCount = extremeCount;
    }

    public int getAverage() {
        return average;
    }

    public Date getStartTime() {
        return new Date(startTime.getTime());
    }

    public int getSampleIntervalMinutes() {
        return sampleIntervalMinutes;
    }

    /** Returns the last valid sample of the day (1..100), placed at its minute offset from midnight. */
    public StressPeak findPeak() {
        Calendar dayStart = Calendar.getInstance();
        dayStart.setTime(startTime);
        dayStart.set(Calendar.HOUR_OF_DAY, 0);
        dayStart.set(Calendar.MINUTE, 0);
        dayStart.set(Calendar.SECOND, 0);
        dayStart.set(Calendar.MILLISECOND, 0);

        for (int index = samples.size() - 1; index >= 0; index--) {
            Float value = samples.get(index);
            // The offset depends on the list size, not on sampleIntervalMinutes. With 48 samples,
            // index 47 gives round(47 × 1440 / 48) = 1410 minutes, which is 23:30.
            int minutesFromStart = (int) Math.round(index * 24.0 * 60.0 / samples.size());
            // Null, non-finite, non-positive or above-100 values are skipped. The offset can only
            // round up to 1440 minutes for lists longer than 2880 samples.
            if (minutesFromStart >= 24 * 60 || value == null || !Float.isFinite(value) || value <= 0f || value > 100f) {
                continue;
            }
            // A clone is used so that dayStart stays at midnight.
            Calendar time = (Calendar) dayStart.clone();
            time.add(Calendar.MINUTE, minutesFromStart);
            // The float is rounded to the nearest int, so 42.5 becomes 43.
            return new StressPeak(Math.round(value), time.getTime());
        }
        return null;
    }

    public int getMaximum() {
        return maximum;
    }

    public int getHighCount() {
        return highCount;
    }

    public int getMinimum() {
        return minimum;
    }

    public int getMediumCount() {
        return mediumCount;
    }

    public int getLowCount() {
        return lowCount;
    }

    public int getExtremeCount() {
        return extremeCount;
    }

    public List<Float> getSamples() {
        return samples;
    }

    public boolean hasData() {
        // Counts as empty only when maximum and average are both zero or negative and there are no
        // samples.
        return maximum > 0 || average > 0 || !samples.isEmpty();
    }
}
