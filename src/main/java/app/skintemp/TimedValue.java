/*
 * Immutable value with an optional time, used for a day summary's latest slot reading. Only code
 * in this package can create one, and the time is copied both in and out.
 */
package app.skintemp;

import java.util.Date;

public final class TimedValue {
    private final float value;
    private final Date time;

    TimedValue(float value, Date time) {
        this.value = value;
        this.time = time == null ? null : new Date(time.getTime());
    }

    public float getValue() {
        return value;
    }

    public Date getTime() {
        return time == null ? null : new Date(time.getTime());
    }
}
