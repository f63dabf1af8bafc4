/*
 * Holds a millisecond time, a count and a date, copying the date both when it is stored and
 * whenever it is read, so callers can never alter the stored Date instance.
 */
package app.timing;

import java.util.Date;

public final class TimeRecord {

    private final long timeMillis;

    private final int count;

    private final Date date;

    public TimeRecord(long timeMillis, int count, Date date) {
        this.timeMillis = timeMillis;
        this.count = count;
        this.date = date == null ? null : new Date(date.getTime());
    }

    public Date getDate() {
        // 返回一个新的副本，外部修改不会影响原对象
        return date == null ? null : new Date(date.getTime());
    }

    public int getCount() {
        return count;
    }
}
