/*
 * Holds a timestamp, a count and a Date, copying the Date both on the way in and on the way out.
 */
package app.model;

import java.util.Date;

/** Immutable sample with copyable date. */
public final class TimedSample {
    private final long timestamp;
    private final int count;
    private final Date date;

    public TimedSample(long timestamp, int count, Date date) {
        this.timestamp = timestamp;
        this.count = count;
        // A null date is kept as null, and getDate then returns null.
        this.date = date == null ? null : new Date(date.getTime());
    }

    public Date getDate() {
        if (date == null) {
            return null;
        }
        return new Date(date.getTime());
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getCount() {
        return count;
    }
}
