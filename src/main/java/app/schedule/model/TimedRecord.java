/*
 * Immutable record of a timestamp, a count and an optional expiry date.
 */
package app.schedule.model;

import java.util.Date;

public final class TimedRecord {

    private final long timestamp;
    private final int count;
    private final Date expiry;

    public TimedRecord(long timestamp, int count, Date expiry) {
        this.timestamp = timestamp;
        this.count = count;
        // Defensive copies in and out keep callers from changing the stored expiry; null stays
        // null.
        this.expiry = expiry == null ? null : new Date(expiry.getTime());
    }

    public Date getExpiry() {
        return expiry == null ? null : new Date(expiry.getTime());
    }

    public int getCount() {
        return count;
    }
}
