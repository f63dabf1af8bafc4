/*
 * Holds a week page's summary. loadWeek stores the date, increments requestId and loads the week
 * summary on the io scheduler; the answer is applied on the main thread only if it belongs to the
 * newest load. Saved records reload the week when the page is visible; otherwise they set
 * pendingReload, which the next setVisible(true) turns into a load. Every failure is logged, and a
 * failure of the current load also sets an error state and emits a load-failed effect.
 */
package com.dravelio.ring.health.bloodpressure.ui;

import app.bloodpressure.BpDateState;

import app.stats.PeriodSummary;
import app.stats.WeekSummaryLoader;

import bloodpressure.BloodPressureRecordObserver;

import com.dravelio.frame.mvvm.StateHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;

import logging.AppLogger;

public final class BloodPressureWeekViewModel extends StateHolder<BpDateState, BloodPressureUiEffect> {
    private final WeekSummaryLoader weekSource;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private boolean visible;
    private boolean pendingReload;
    private Date date = new Date();
    // Incremented on every load so that responses of older loads are ignored.
    private long requestId;

    public BloodPressureWeekViewModel(WeekSummaryLoader weekSource,
                                      BloodPressureRecordObserver recordObserver) {
        super(BpDateState.start(new Date()));
        this.weekSource = weekSource;
        track(disposables);
        track(recordObserver.observeSavedRecords()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        saved -> onRefreshRequested(saved),
                        error -> AppLogger.error("Blood pressure week refresh failed", error)
                ));
    }

    public void loadWeek(Date week) {
        // Clearing the flag here makes a deferred reload run once, whether it comes from
        // setVisible or a direct call.
        pendingReload = false;
        // A null week means now. Otherwise the Date is copied, so the caller's later changes do
        // not move the stored date.
        date = week == null ? new Date() : new Date(week.getTime());
        // Example: two weeks are loaded in a row; the first response carries refreshId 1 against
        // requestId 2, so it is discarded.
        long refreshId = ++requestId;
        setState(currentState().refreshAt(date));
        disposables.add(weekSource.loadWeekSummary(date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(summary -> onWeekLoaded(refreshId, summary),
                        error -> onWeekLoadFailed(refreshId, error)));
    }

    public void setVisible(boolean isVisible) {
        visible = isVisible;
        if (visible && pendingReload) {
            loadWeek(date);
        }
    }

    private void onWeekLoaded(long refreshId, PeriodSummary summary) {
        if (refreshId != requestId) {
            return;
        }
        setState(currentState().withRecord(summary));
    }

    private void onWeekLoadFailed(long refreshId, Throwable error) {
        // Logging comes before the stale check, so failures of superseded loads are logged but
        // leave the state untouched.
        AppLogger.error("Blood pressure week query failed", error);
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
            // Reloads the week last requested, using the stored date.
            loadWeek(date);
        } else {
            pendingReload = true;
        }
    }
}
