/*
 * Immutable sample with an id, a timestamp, systolic and diastolic readings and an extra int. The
 * date is copied on construction and on each getDate call, and a null date throws
 * NullPointerException.
 */
package app.stats;

import java.util.Date;

public final class TimedSample {
    private final long id;
    private final Date date;
    private final int systolic;
    private final int diastolic;
    private final int extra;

    public TimedSample(long id, Date date, int systolic, int diastolic, int extra) {
        this.id = id;
        this.date = new Date(date.getTime());
        this.systolic = systolic;
        this.diastolic = diastolic;
        this.extra = extra;
    }

    public Date getDate() {
        return new Date(this.date.getTime());
    }

    public int getDiastolic() {
        return this.diastolic;
    }

    public long getId() {
        return this.id;
    }

    public int getSystolic() {
        return this.systolic;
    }
}
