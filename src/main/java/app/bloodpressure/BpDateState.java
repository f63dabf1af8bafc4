/*
 * Holds an immutable snapshot of a date, a PeriodSummary result, a loading flag and an error.
 * Every transition returns a new instance instead of changing this one. start gives an idle state
 * with no record. refreshAt moves to a new date and turns loading on while keeping the previous
 * record. withRecord ends loading and clears the error. withError ends loading but keeps the
 * record.
 */
package app.bloodpressure;

import java.util.Date;

import app.stats.PeriodSummary;

/**
 * 血压日期状态
 */
public final class BpDateState {

    private final Date date;
    private final PeriodSummary record;
    private final boolean loading;
    private final Throwable error;

    private BpDateState(Date date, PeriodSummary record, boolean loading, Throwable error) {
        // The date is copied so that later changes to the caller's Date do not reach this state.
        // start replaces null with the current time, but refreshAt passes its argument straight
        // here, so it must not be null.
        this.date = new Date(date.getTime());
        this.record = record;
        this.loading = loading;
        this.error = error;
    }

    public static BpDateState start(Date date) {
        if (date == null) date = new Date();
        return new BpDateState(date, null, false, null);
    }

    public BpDateState withError(Throwable e) {
        return new BpDateState(date, record, false, e);
    }

    public Throwable getError() {
        return this.error;
    }

    public PeriodSummary getRecord() {
        return record;
    }

    public boolean isLoading() {
        return this.loading;
    }

    public BpDateState withRecord(PeriodSummary record) {
        return new BpDateState(date, record, false, null);
    }

    public BpDateState refreshAt(Date date) {
        return new BpDateState(date, record, true, null);
    }

}
