/*
 * Keeps the blood pressure card's state, which combines the monitor's device state with the first
 * sample of the training range. A refresh marks the state as loading, reads the range on the io
 * scheduler and applies the result on the main thread. An error sets an error state and emits a
 * load-failed effect. Saved records trigger a refresh, and device changes re-read the monitor
 * state; both arrive on the main thread.
 */
package com.dravelio.ring.health.bloodpressure.ui;

import app.bloodpressure.BpLoadState;

import app.stats.BloodPressureMonitor;
import app.stats.BloodPressureState;
import app.stats.TimedSample;
import app.stats.TrainingRepository;

import bloodpressure.BloodPressureRecordObserver;

import com.dravelio.frame.mvvm.StateHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import logging.AppLogger;

public final class BloodPressureCardViewModel extends StateHolder<BpLoadState, BloodPressureUiEffect> {
    private final TrainingRepository historySource;
    private final BloodPressureMonitor deviceManager;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public BloodPressureCardViewModel(TrainingRepository historySource,
                                      BloodPressureMonitor deviceManager,
                                      BloodPressureRecordObserver recordObserver) {
        // The initial state is built from the monitor's state at construction, so the card shows
        // the device source before any refresh.
        super(BpLoadState.forSource(deviceManager.getState()));
        this.historySource = historySource;
        this.deviceManager = deviceManager;
        track(disposables);

        // In RxJava an error ends the stream, so after this error is logged, later saved records
        // no longer trigger a refresh.
        track(recordObserver.observeSavedRecords()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        saved -> onRefreshRequested(saved),
                        error -> AppLogger.error("Blood pressure card refresh failed", error)
                ));
        track(deviceManager.observeMeasurementChanges()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        state -> onDeviceStateChanged(deviceManager, state),
                        error -> AppLogger.error("Blood pressure card state failed", error)
                ));
    }

    public BloodPressureState getDeviceState() {
        return deviceManager.getState();
    }

    public void refresh() {
        // The loading flag is set before the query is subscribed, so the card shows loading until
        // applyLatestRecord or handleStateError replaces the state.
        setState(currentState().asLoading());
        disposables.add(historySource.observeTrainingRange()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(range -> applyLatestRecord(range),
                        error -> handleStateError(error)));
    }

    private void onRefreshRequested(Object saved) {
        refresh();
    }

    /**
     * The emitted value is ignored; the state is re-read from the monitor, so it always matches
     * getState() at that moment.
     */
    private void onDeviceStateChanged(BloodPressureMonitor manager, Object state) {
        setState(currentState().withSource(manager.getState()));
    }

    private void applyLatestRecord(List<TimedSample> range) {
        // Only the first element is used; an empty range gives a null sample, which is passed
        // along with the current device state.
        TimedSample sample = range.isEmpty() ? null : range.get(0);
        setState(currentState().withRecord(sample, deviceManager.getState()));
    }

    private void handleStateError(Throwable error) {
        setState(currentState().withError(error));
        emitEffect(BloodPressureUiEffect.loadFailed(error));
    }

}
