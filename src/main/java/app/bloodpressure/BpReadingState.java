/*
 * Holds an immutable snapshot of a date, a MonthlyStats result, a loading flag and an error. Every
 * transition returns a new instance. refreshAt moves to a new date with loading on and keeps the
 * earlier stats. withRecord stores the stats, ends loading and clears the error. withError ends
 * loading and keeps the stats.
 */
package app.bloodpressure;

import java.util.Date;

import app.stats.MonthlyStats;

/**
 * 血压读取状态
 */
public final class BpReadingState {

    private final Date date;
    private final MonthlyStats record;
    private final boolean loading;
    private final Throwable error;

    private BpReadingState(Date date, MonthlyStats record, boolean loading, Throwable error) {
        // The date is copied to decouple it from the caller. Only start replaces null with now, so
        // refreshAt must be given a non-null date.
        this.date = new Date(date.getTime());
        this.record = record;
        this.loading = loading;
        this.error = error;
    }

    public static BpReadingState start(Date date) {
        if (date == null) date = new Date();
        return new BpReadingState(date, null, false, null);
    }

    public BpReadingState withError(Throwable e) {
        return new BpReadingState(date, record, false, e);
    }

    public Throwable getError() {
        return this.error;
    }

    public MonthlyStats getRecord() {
        return record;
    }

    public boolean isLoading() {
        return this.loading;
    }

    public BpReadingState withRecord(MonthlyStats record) {
        return new BpReadingState(date, record, false, null);
    }

    public BpReadingState refreshAt(Date date) {
        return new BpReadingState(date, record, true, null);
    }

}
