/*
 * Immutable state for a dated activity page: the selected date, the start date, a tab index, a
 * loading flag and an error. Every with-method returns a new instance through the constructor, so
 * the clamp to the current time is applied again on each copy.
 */
package com.dravelio.ring.health.activity.ui.page;

import java.util.Date;

public final class ActivityPageState {

    private final long startDateMillis;
    private final long selectedDateMillis;
    private final int tab;
    private final boolean loading;
    private final Throwable error;

    public ActivityPageState(
            long selectedDateMillis,
            long startDateMillis,
            int tab,
            boolean loading,
            Throwable error
    ) {
        // Both dates are capped at the moment of construction, so neither can lie in the future;
        // for example, a selected date one day ahead becomes now.
        long nowMillis = System.currentTimeMillis();
        this.selectedDateMillis = Math.min(selectedDateMillis, nowMillis);
        this.startDateMillis = Math.min(startDateMillis, nowMillis);
        this.tab = tab;
        this.loading = loading;
        this.error = error;
    }

    public Date getStartDate() {
        return new Date(startDateMillis);
    }

    public Date getSelectedDate() {
        return new Date(selectedDateMillis);
    }

    public int getTab() {
        return tab;
    }

    public boolean isLoading() {
        return loading;
    }

    public ActivityPageState startLoading() {
        return new ActivityPageState(selectedDateMillis, startDateMillis, tab, true, null);
    }

    public ActivityPageState withError(Throwable throwable) {
        return new ActivityPageState(selectedDateMillis, startDateMillis, tab, false, throwable);
    }

    public ActivityPageState withStartDate(long newStartDateMillis) {
        // Receiving a start date ends loading and clears any error, which is what the success path
        // of the start-date query relies on.
        return new ActivityPageState(selectedDateMillis, newStartDateMillis, tab, false, null);
    }

    public ActivityPageState withSelectedDate(long newSelectedDateMillis) {
        return new ActivityPageState(newSelectedDateMillis, startDateMillis, tab, loading, error);
    }

    public ActivityPageState withDateForTab(int targetTab, long newSelectedDateMillis) {
        // Returns null instead of a state when the caller's tab is not the active one, so a pager
        // for another tab cannot move the shared selected date.
        if (targetTab != tab) {
            return null;
        }
        return withSelectedDate(newSelectedDateMillis);
    }

    public ActivityPageState withTab(int newTab) {
        return new ActivityPageState(
                selectedDateMillis,
                startDateMillis,
                newTab,
                loading,
                error
        );
    }

}
