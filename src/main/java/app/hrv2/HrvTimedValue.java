/*
 * A rounded HRV value paired with the time of its slot, built by DaySummary; the time is copied on
 * input and output.
 */
package app.hrv2;

import java.util.Date;

public final class HrvTimedValue {
    private final int value;
    private final Date time;

    public Date getTime() {
        return new Date(time.getTime());
    }

    public int getValue() {
        return value;
    }

    HrvTimedValue(int value, Date time) {
        this.value = value;
        this.time = time == null ? null : new Date(time.getTime());
    }
}
