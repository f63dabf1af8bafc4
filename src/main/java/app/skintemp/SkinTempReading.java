/*
 * Immutable reading chosen for display: a value, an optional delta, a time, and which source
 * produced it.
 */
package app.skintemp;

import com.dravelio.ring.health.skintemperature.domain.SkinTempData;

import java.util.Date;

public final class SkinTempReading {
    private final float value;
    /**
     * Nullable. SkinTempReadingResolver leaves it null for readings taken from a day summary and
     * fills it with the measurement's variance for single measurements.
     */
    private final Float delta;
    private final Date time;
    private final SkinTempData.ReadingSource source;

    public SkinTempReading(
        float value,
        Float delta,
        Date time,
        SkinTempData.ReadingSource source
    ) {
        this.value = value;
        this.delta = delta;
        // A null time stays null; any other time is copied so the caller's Date cannot change this
        // reading.
        this.time = time == null ? null : new Date(time.getTime());
        this.source = source;
    }

    public float getValue() {
        return value;
    }

    public Float getDelta() {
        return delta;
    }

    public Date getTime() {
        return time == null ? null : new Date(time.getTime());
    }
}
