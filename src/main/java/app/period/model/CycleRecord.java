/*
 * Immutable record of a time stamp, a float value, a start date and a label. The Date is copied on
 * the way in and on the way out, so neither the caller's Date nor a returned one can change the
 * stored value; a null date stays null.
 */
package app.period.model;

import java.util.Date;

public final class CycleRecord {
    private final long timestamp;
    private final float value;
    private final Date date;
    private final String label;

    public CycleRecord(long reportTime, float recordValue, Date startTime, String title) {
        this.timestamp = reportTime;
        this.value = recordValue;
        this.date = startTime == null ? null : new Date(startTime.getTime());
        this.label = title;
    }

    public Date getDate() {
        return date == null ? null : new Date(date.getTime());
    }

    public float getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }
}
