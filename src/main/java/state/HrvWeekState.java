/*
 * Each snapshot steps through a load: forDate starts with no week, loading keeps the shown week
 * and clears any error, and withSummary or withError ends the load. The date is copied on the way
 * in and on the way out.
 */
package state;

import androidx.annotation.Nullable;

import java.util.Date;

import app.hrv2.WeekSummary;

/**
 * Immutable state of the HRV week page: the selected day and its week. Every with method returns
 * a new instance.
 */
public final class HrvWeekState {
    private final Date date;
    @Nullable
    private final WeekSummary weekSummary;
    private final boolean loading;
    @Nullable
    private final Throwable error;

    private HrvWeekState(Date date, @Nullable WeekSummary weekSummary, boolean loading, @Nullable Throwable error) {
        // Copying here and in getDate means later changes to the caller's Date object never reach
        // this state.
        this.date = new Date(date.getTime());
        this.weekSummary = weekSummary;
        this.loading = loading;
        this.error = error;
    }

    public static HrvWeekState forDate(Date date) {
        return new HrvWeekState(date, null, false, null);
    }

    public HrvWeekState loading() {
        // The summary is kept so the previous week stays visible during a reload, and the error is
        // cleared so a retry does not still show the old failure.
        return new HrvWeekState(date, weekSummary, true, null);
    }

    public HrvWeekState withSummary(WeekSummary weekSummary) {
        return new HrvWeekState(date, weekSummary, false, null);
    }

    public HrvWeekState withError(Throwable error) {
        // The week is kept, so a failed reload shows the error next to the last loaded week.
        return new HrvWeekState(date, weekSummary, false, error);
    }

    public Date getDate() {
        return new Date(date.getTime());
    }

    @Nullable
    public WeekSummary getWeekSummary() {
        return weekSummary;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * The week is shown and no reload runs.
     */
    public boolean isLoaded() {
        return weekSummary != null && !loading;
    }

    @Nullable
    public Throwable getError() {
        return error;
    }
}
