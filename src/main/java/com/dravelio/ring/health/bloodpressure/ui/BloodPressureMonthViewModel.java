/*
 * Holds a month page's statistics. loadMonth stores the date, increments requestId and queries
 * monthly stats on the io scheduler; the answer is applied on the main thread only if it belongs
 * to the newest load. Saved records reload the month when the page is visible; otherwise they set
 * pendingReload, which the next setVisible(true) turns into a load. Every failure is logged, and a
 * failure of the current load also sets an error state and emits a load-failed effect.
 */
package com.dravelio.ring.health.bloodpressure.ui;

import app.bloodpressure.BpReadingState;

import app.stats.MonthlyStats;
import app.stats.MonthlyStatsRepository;

import bloodpressure.BloodPressureRecordObserver;

import com.dravelio.frame.mvvm.StateHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;

import logging.AppLogger;

public final class BloodPressureMonthViewModel extends StateHolder<BpReadingState, BloodPressureUiEffect> {
    private final MonthlyStatsRepository monthSource;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private boolean visible;
    private boolean pendingReload;
    private Date date = new Date();
    // Incremented on every load so that responses of older loads are ignored.
    private long requestId;

    public BloodPressureMonthViewModel(MonthlyStatsRepository monthSource,
                                       BloodPressureRecordObserver recordObserver) {
        super(BpReadingState.start(new Date()));
        this.monthSource = monthSource;
        track(disposables);
        track(recordObserver.observeSavedRecords()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        saved -> onRefreshRequested(saved),
                        error -> AppLogger.error("Blood pressure month refresh failed", error)
                ));
    }

    public void loadMonth(Date month) {
        // Clearing the flag here covers both direct calls and calls from setVisible, so a deferred
        // reload runs only once.
        pendingReload = false;
        // A null month means now. Otherwise the Date is copied, so the caller's later changes do
        // not affect stored reloads.
        date = month == null ? new Date() : new Date(month.getTime());
        long refreshId = ++requestId;
        // The state is derived from currentState rather than rebuilt, so whatever refreshAt keeps
        // stays in place while the query runs.
        setState(currentState().refreshAt(date));
        disposables.add(monthSource.observeMonthlyStats(date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(stats -> onMonthLoaded(refreshId, stats),
                        error -> onMonthLoadFailed(refreshId, error)));
    }

    public void setVisible(boolean isVisible) {
        visible = isVisible;
        if (visible && pendingReload) {
            loadMonth(date);
        }
    }

    private void onMonthLoaded(long refreshId, MonthlyStats stats) {
        // Example: months A then B are requested; A's answer carries refreshId 1 against requestId
        // 2, so it is ignored.
        if (refreshId != requestId) {
            return;
        }
        setState(currentState().withRecord(stats));
    }

    private void onMonthLoadFailed(long refreshId, Throwable error) {
        // Logging comes before the stale check, so failures of superseded loads are still logged
        // but change no state.
        AppLogger.error("Blood pressure month query failed", error);
        if (refreshId != requestId) {
            return;
        }
        setState(currentState().withError(error));
        emitEffect(BloodPressureUiEffect.loadFailed(error));
    }

    private void onRefreshRequested(Object saved) {
        reloadIfVisible();
    }

    private void reloadIfVisible() {
        if (visible) {
            // Reloads the month last requested, using the stored date.
            loadMonth(date);
        } else {
            pendingReload = true;
        }
    }
}
