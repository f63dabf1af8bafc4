/*
 * Holds the sleep page state, seeds the selected date and tab from saved state, and saves them
 * again as they change. loadStartDate asks the requester for the earliest date with data on an IO
 * thread and applies the result or the error on the main thread. A success is remembered, so the
 * request does not run again, while a failure leaves it open for another try. Refresh requests
 * only bump a counter in the state, which observers can compare to detect a new refresh.
 */
package com.dravelio.ring.health.sleep.ui.page;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;

import com.dravelio.frame.mvvm.StateHolder;
import com.dravelio.ring.health.sleep.domain.SleepStartDateRequester;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;

public final class SleepPageViewModel extends StateHolder<SleepPageUiState, SleepPageEffect> {
    private static final String KEY_SELECTED_DATE = "sleep_selected_date";
    private static final String KEY_SELECTED_TAB = "sleep_selected_tab";

    private final SavedStateHandle savedStateHandle;
    private final SleepStartDateRequester startDateRequester;
    /**
     * Set only on success; a failure leaves it false, so loadStartDate can run again.
     */
    private boolean startDateLoaded;

    public SleepPageViewModel(
            @NonNull SavedStateHandle savedStateHandle,
            @NonNull SleepStartDateRequester startDateRequester,
            @NonNull Date today,
            int defaultTab
    ) {
        super(createInitialState(savedStateHandle, today, defaultTab));
        this.savedStateHandle = savedStateHandle;
        this.startDateRequester = startDateRequester;
    }

    private static SleepPageUiState createInitialState(
            @NonNull SavedStateHandle savedStateHandle,
            @NonNull Date today,
            int defaultTab
    ) {
        // Saved values take priority over today and defaultTab; the first available date starts at
        // 0, meaning unknown.
        Long selectedDateMillis = savedStateHandle.get(KEY_SELECTED_DATE);
        Integer selectedTab = savedStateHandle.get(KEY_SELECTED_TAB);
        long todayMillis = today.getTime();
        return new SleepPageUiState(
                selectedDateMillis == null ? todayMillis : selectedDateMillis,
                0L,
                selectedTab == null ? defaultTab : selectedTab,
                false,
                null
        );
    }

    private void onStartDateLoaded(Date date) {
        startDateLoaded = true;
        setState(currentState().withFirstAvailableDate(date.getTime()));
    }

    /**
     * Stores the error in the state and also emits it as a loadFailed effect.
     */
    private void onStartDateFailed(Throwable err) {
        setState(currentState().withError(err));
        emitEffect(SleepPageEffect.loadFailed(err));
    }

    public void loadStartDate() {
        // Skips the request after a success or while one is still pending, so overlapping calls
        // start at most one request.
        if (startDateLoaded || currentState().isLoadingStartDate()) {
            return;
        }

        setState(currentState().loadingStartDate());
        // The result is delivered on the main thread, where the success and failure handlers then
        // call setState.
        track(startDateRequester.execute(null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onStartDateLoaded, this::onStartDateFailed));
    }

    public void requestRefresh(@NonNull SleepRefreshReason reason) {
        SleepPageUiState current = currentState();
        // Example: token 4 becomes 5 even when the reason repeats, so each call yields a distinct
        // state.
        setState(current.withRefresh(current.getRefreshToken() + 1L, reason));
    }

    public void selectDate(@NonNull Date date) {
        SleepPageUiState next = currentState().withSelectedDate(date.getTime());
        // Saves the value after clamping, so a future date is stored as the time the state was
        // built.
        savedStateHandle.set(KEY_SELECTED_DATE, next.getSelectedDate().getTime());
        setState(next);
    }

    /**
     * Updates the date and the tab in a single state change.
     */
    public void selectPage(@NonNull Date date, int tab) {
        SleepPageUiState next = currentState()
                .withSelectedDate(date.getTime())
                .withSelectedTab(tab);
        savedStateHandle.set(KEY_SELECTED_DATE, next.getSelectedDate().getTime());
        savedStateHandle.set(KEY_SELECTED_TAB, next.getSelectedTab());
        setState(next);
    }

    public void selectTab(int tab) {
        SleepPageUiState next = currentState().withSelectedTab(tab);
        // Saves the normalized tab, so an out-of-range value is stored as TAB_DAY.
        savedStateHandle.set(KEY_SELECTED_TAB, next.getSelectedTab());
        setState(next);
    }
}
