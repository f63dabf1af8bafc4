/*
 * Holds the blood pressure page state as a MeasureState and sends one-time UI effects. load
 * fetches a summary for a date on the io scheduler and delivers it on the main thread. Each load
 * increments requestId, and each callback carries the id captured when it started, so only the
 * newest request changes state. setSegment and selectDate update the state synchronously through
 * the with methods.
 */
package com.dravelio.ring.health.bloodpressure.ui.statistics;

import health.measure.MeasureState;

import com.dravelio.frame.mvvm.StateHolder;
import com.dravelio.ring.health.bloodpressure.ui.BloodPressureUiEffect;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;

import logging.AppLogger;

import app.stats.DateRangeUtils;
import app.stats.SummaryRepository;

public final class BloodPressurePageViewModel extends StateHolder<MeasureState, BloodPressureUiEffect> {
    private final SummaryRepository repository;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private long requestId;

    public BloodPressurePageViewModel(SummaryRepository repository) {
        super(MeasureState.create(new Date()));
        this.repository = repository;
        track(disposables);
    }

    public void load(Date date, long deviceSynced) {
        // Returns early while the state reports synced or pending, so repeated calls do not start
        // another request.
        if (currentState().isSynced() || currentState().isPending()) {
            return;
        }
        // The date is copied so later changes to the caller's Date cannot affect the request, and
        // a null date means now.
        Date safeCreatedAt = (date == null) ? new Date() : new Date(date.getTime());
        // This is a pre-increment, so the first load gets id 1. The captured copy lets each
        // callback check whether a newer load has replaced it.
        final long currentRequestId = ++requestId;
        setState(currentState().withSyncedDate(safeCreatedAt));
        disposables.add(
                repository.observeSummary(safeCreatedAt, deviceSynced)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(range -> applyResult(currentRequestId, range), error -> applyError(currentRequestId, error))
        );
    }

    public void setSegment(int type) {
        // Only types 0, 1 and 2 are accepted; for example, -1 or 3 leaves the state unchanged.
        if (type < 0 || type > 2) {
            return;
        }
        setState(currentState().withCount(type));
    }

    public void selectDate(Date date) {
        if (date == null) {
            return;
        }
        Date today = new Date();
        setState(currentState().withCreatedAt(DateRangeUtils.minDate(date, today)));
    }

    private void applyResult(long expectedRequestId, SummaryRepository.SummaryRange range) {
        // Results of a superseded request are ignored
        if (expectedRequestId != requestId) {
            return;
        }
        setState(currentState().withResult(range));
    }

    /**
     * The error is logged even for a replaced request, but only the current request stores the
     * error and emits loadFailed.
     */
    private void applyError(long expectedRequestId, Throwable throwable) {
        AppLogger.error("Blood pressure page initialization failed", throwable);
        if (expectedRequestId != requestId) {
            return;
        }
        setState(currentState().withError(throwable));
        emitEffect(BloodPressureUiEffect.loadFailed(throwable));
    }
}
