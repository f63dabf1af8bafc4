/*
 * Immutable per-day report: the date, the slot readings, the day's single measurements, and
 * derived average, peak with its time, minimum and variance. Dates are copied both in and out, and
 * both lists are copied and made read-only.
 */
package app.skintemp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class SkinTempReport {
    private final Date date;
    private final List<Float> readings;
    private final List<SkinTempMeasurement> segments;
    private final float average;
    /**
     * Nullable; stays null when no peak time was supplied.
     */
    private final Date peakTime;
    private final float peak;
    private final float minimum;
    private final float variance;

    public SkinTempReport(
        Date date,
        List<Float> readings,
        List<SkinTempMeasurement> segments,
        float average,
        Date peakTime,
        float peak,
        float minimum,
        float variance
    ) {
        // A null date, readings list or segments list throws NullPointerException during
        // construction.
        this.date = new Date(date.getTime());
        this.readings = Collections.unmodifiableList(new ArrayList<>(readings));
        // segments is copied and made read-only like readings.
        this.segments = Collections.unmodifiableList(new ArrayList<>(segments));
        this.average = average;
        this.peakTime = peakTime == null ? null : new Date(peakTime.getTime());
        this.peak = peak;
        this.minimum = minimum;
        this.variance = variance;
    }

    public Date getDate() {
        return new Date(date.getTime());
    }

    public List<Float> getReadings() {
        return readings;
    }

    public List<SkinTempMeasurement> getSegments() {
        return segments;
    }

    public float getAverage() {
        return average;
    }

    public Date getPeakTime() {
        return peakTime == null ? null : new Date(peakTime.getTime());
    }

    public float getPeak() {
        return peak;
    }

    public float getMinimum() {
        return minimum;
    }

    public float getVariance() {
        return variance;
    }
}
