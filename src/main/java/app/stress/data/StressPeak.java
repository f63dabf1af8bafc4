/*
 * Immutable value and time for a reading chosen by DailyStressSamples.findPeak. The time is copied
 * on the way in and out, and only this package can construct one.
 */
package app.stress.data;

import java.util.Date;

public final class StressPeak {
    private final int value;
    private final Date time;

    public Date getTime() {
        return new Date(time.getTime());
    }

    public int getValue() {
        return value;
    }

    StressPeak(int value, Date time) {
        this.value = value;
        this.time = new Date(time.getTime());
    }
}
