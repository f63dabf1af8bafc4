/*
 * Reduces a TimedSample to its id, date and systolic and diastolic values, exposed read-only for
 * list items.
 */
package app.bloodpressure;

import java.util.Date;

import app.stats.TimedSample;

/**
 * 血压记录摘要
 */
public final class BpRecordSummary {

    private final long timestamp;
    private final Date date;
    private final int highValue;
    private final int lowValue;

    public BpRecordSummary(TimedSample bloodPressure) {
        // The sample's id is stored under the name timestamp.
        this.timestamp = bloodPressure.getId();
        this.date = bloodPressure.getDate();
        this.highValue = bloodPressure.getSystolic();
        this.lowValue = bloodPressure.getDiastolic();
    }

    public Date getDate() {
        // A new Date is returned on each call so that callers cannot change the stored one.
        return new Date(date.getTime());
    }

    public int getLowValue() {
        return lowValue;
    }

    public int getHighValue() {
        return highValue;
    }

}
