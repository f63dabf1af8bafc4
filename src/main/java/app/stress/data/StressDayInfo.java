/*
 * Immutable summary of one day's average, minimum and maximum stress. The date is copied in the
 * constructor and in the getter, so callers cannot change the stored instant. A null date throws.
 */
package app.stress.data;

import java.util.Date;

public final class StressDayInfo {
    private final Date date;
    private final int average;
    private final int minimum;
    private final int maximum;

    public StressDayInfo(Date date, int average, int minimum, int maximum) {
        this.date = new Date(date.getTime());
        this.average = average;
        this.minimum = minimum;
        this.maximum = maximum;
    }

    public int getAverage() {
        return average;
    }

    public Date getDate() {
        return new Date(date.getTime());
    }

    public int getMaximum() {
        return maximum;
    }

    public int getMinimum() {
        return minimum;
    }
}
