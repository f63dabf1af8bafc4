/*
 * Holds the page state shared by the dated pagers, restores the selected date and tab from
 * SavedStateHandle, and loads the start date once through an Rx query. Date and tab changes are
 * written to the handle before setState so they survive process recreation; the start date is not
 * saved and is fetched again.
 */
package com.dravelio.ring.health.activity.ui.page;

import androidx.lifecycle.SavedStateHandle;

import app.activity.stats.StatisticsQuery;
import com.dravelio.frame.mvvm.StateHolder;

import java.util.Date;

public abstract class ActivityPageViewModel
        extends StateHolder<ActivityPageState, ActivityPageEffect> {

    private static final String KEY_SELECTED_DATE = "activity_selected_date";
    private static final String KEY_SELECTED_TAB = "activity_selected_tab";

    private final SavedStateHandle savedStateHandle;
    private final StatisticsQuery startDateQuery;
    /**
     * Set only on a successful load; a failed load leaves it false so that a later loadStartDate
     * retries.
     */
    private boolean startDateLoaded;

    protected ActivityPageViewModel(
            SavedStateHandle savedStateHandle,
            StatisticsQuery startDateQuery,
            Date initialDate,
            int initialTab
    ) {
        super(initialState(savedStateHandle, initialDate, initialTab));
        this.savedStateHandle = savedStateHandle;
        this.startDateQuery = startDateQuery;
    }

    private static ActivityPageState initialState(
            SavedStateHandle savedStateHandle,
            Date initialDate,
            int initialTab
    ) {
        Long restoredDate = savedStateHandle.get(KEY_SELECTED_DATE);
        Integer restoredTab = savedStateHandle.get(KEY_SELECTED_TAB);
        // Saved values take precedence over the constructor arguments; the start date is seeded
        // with the selected date until the query answers.
        long selectedDate = restoredDate == null ? initialDate.getTime() : restoredDate;
        int selectedTab = restoredTab == null ? initialTab : restoredTab;
        return new ActivityPageState(selectedDate, selectedDate, selectedTab, false, null);
    }

    private void onStartDateLoaded(Date startDate) {
        startDateLoaded = true;
        setState(currentState().withStartDate(startDate.getTime()));
    }

    private void onStartDateError(Throwable throwable) {
        setState(currentState().withError(throwable));
        emitEffect(ActivityPageEffect.ofError(throwable));
    }

    public final boolean updateDateForTab(int tabId, Date selectedDate) {
        ActivityPageState nextState = currentState().withDateForTab(tabId, selectedDate.getTime());
        if (nextState == null) {
            return false;
        }
        // Stores the clamped value from the new state, not the raw argument, so a restored date is
        // never in the future.
        savedStateHandle.set(KEY_SELECTED_DATE, nextState.getSelectedDate().getTime());
        setState(nextState);
        return true;
    }

    public final void loadStartDate() {
        // Skips when a result has already arrived or a query is in flight; an error resets loading
        // through withError, which allows another attempt.
        if (startDateLoaded || currentState().isLoading()) {
            return;
        }
        setState(currentState().startLoading());
        // The query runs on the io scheduler and its result is delivered on the main thread, where
        // setState is called.
        track(startDateQuery.execute(null)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        this::onStartDateLoaded,
                        this::onStartDateError
                ));
    }

    public final void selectDate(Date selectedDate) {
        ActivityPageState nextState = currentState().withSelectedDate(selectedDate.getTime());
        savedStateHandle.set(KEY_SELECTED_DATE, nextState.getSelectedDate().getTime());
        setState(nextState);
    }

    public final void selectTab(int tabId) {
        savedStateHandle.set(KEY_SELECTED_TAB, tabId);
        setState(currentState().withTab(tabId));
    }

}
