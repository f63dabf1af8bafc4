/*
 * Immutable record of a sequence number, a count and an optional date.
 */
package app.data;

import java.util.Date;

public final class TimedRecord {
    private final long sequence;
    private final Date date;
    private final int count;

    public TimedRecord(long sequence, int count, Date date) {
        this.sequence = sequence;
        this.count = count;
        // A null date stays null; otherwise the Date is copied here and again in getDate.
        this.date = date == null ? null : new Date(date.getTime());
    }

    public Date getDate() {
        return date == null ? null : new Date(date.getTime());
    }

    public int getCount() {
        return count;
    }
}
