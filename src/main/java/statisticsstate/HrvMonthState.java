/*
 * Each snapshot steps through a load the same way the week page does: initial has no days, loading
 * keeps the shown days and clears the error, and withData or withError ends the load. The date is
 * copied on the way in and on the way out, so later changes to a caller's Date object never reach
 * this state.
 */
package statisticsstate;

import androidx.annotation.Nullable;

import java.util.Date;

import app.hrv2.MonthDays;

/**
 * Immutable state of the HRV month page: the selected month and its days. Every with method
 * returns a new instance.
 */
public final class HrvMonthState {
    private final Date date;
    @Nullable
    private final MonthDays monthDays;
    private final boolean loading;
    @Nullable
    private final Throwable error;

    private HrvMonthState(Date date, @Nullable MonthDays monthDays, boolean loading, @Nullable Throwable error) {
        this.date = new Date(date.getTime());
        this.monthDays = monthDays;
        this.loading = loading;
        this.error = error;
    }

    public static HrvMonthState initial(Date date) {
        return new HrvMonthState(date, null, false, null);
    }

    public HrvMonthState loading() {
        // The month days are kept so the previous month stays drawn while the reload runs.
        return new HrvMonthState(date, monthDays, true, null);
    }

    public HrvMonthState withData(MonthDays monthDays) {
        return new HrvMonthState(date, monthDays, false, null);
    }

    public HrvMonthState withError(Throwable error) {
        // The month days are kept, so a failed reload still shows the earlier days next to the
        // error.
        return new HrvMonthState(date, monthDays, false, error);
    }

    public Date getDate() {
        return new Date(date.getTime());
    }

    @Nullable
    public MonthDays getMonthDays() {
        return monthDays;
    }

    public boolean isLoading() {
        return loading;
    }

    @Nullable
    public Throwable getError() {
        return error;
    }
}
