/*
 * One HRV measurement with id, time and value. A null time is replaced by the current time, and
 * the time is copied on input and output, so getTime never returns null.
 */
package app.hrv2;

import androidx.annotation.Nullable;

import java.util.Date;

public final class SingleReading {
    private final long id;
    private final Date time;
    private final int value;

    public SingleReading(long id, @Nullable Date time, int value) {
        this.id = id;
        this.time = time == null ? new Date() : new Date(time.getTime());
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public Date getTime() {
        return new Date(time.getTime());
    }
}
