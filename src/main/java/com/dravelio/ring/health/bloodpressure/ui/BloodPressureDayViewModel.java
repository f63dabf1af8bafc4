/*
 * Drives the day page: it loads the records summary for a date and record id, tracks the monitor's
 * state, and starts or stops measurements. Each load increments requestId and captures the new
 * value, so only the newest response changes state. Saved records and measurement results reload
 * the day when the page is visible; otherwise they set pendingReload, which setVisible(true)
 * consumes. Device changes re-read the monitor state. Incorrect-wear events emit a wear-failure
 * effect whatever the visibility.
 */
package com.dravelio.ring.health.bloodpressure.ui;

import app.bloodpressure.BpHistoryState;

import app.stats.BloodPressureMonitor;
import app.stats.BloodPressureState;
import app.stats.RecordRepository;
import app.stats.TimedSample;
import app.stats.TrainingRepository;

import bloodpressure.BloodPressureRecordObserver;

import com.dravelio.frame.mvvm.StateHolder;
import com.dravelio.ring.health.bloodpressure.domain.BloodPressureMeasurementFailure;
import com.dravelio.ring.health.bloodpressure.domain.BloodPressureMeasurementStartResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;

import logging.AppLogger;

public final class BloodPressureDayViewModel extends StateHolder<BpHistoryState, BloodPressureUiEffect> {
    private final RecordRepository daySource;
    private final BloodPressureMonitor deviceManager;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final CompositeDisposable measurementDisposables = new CompositeDisposable();
    /**
     * Set by setVisible; while false, reload requests are only remembered in pendingReload.
     */
    private boolean visible;
    private boolean pendingReload;
    private Date date = new Date();
    /**
     * -1 is the record id passed to the repository until loadDay supplies one; reloads reuse
     * whatever value is stored here.
     */
    private long recordId = -1L;
    // Incremented on every load so that responses of older loads are ignored.
    private long requestId;

    public BloodPressureDayViewModel(RecordRepository daySource,
                                     BloodPressureMonitor deviceManager,
                                     BloodPressureRecordObserver recordObserver) {
        super(BpHistoryState.start(new Date()));
        this.daySource = daySource;
        this.deviceManager = deviceManager;

        track(measurementDisposables);
        track(recordObserver.observeSavedRecords()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        saved -> onRefreshRequested(saved),
                        error -> AppLogger.error("Blood pressure refresh failed", error)
                ));
        track(deviceManager.observeMeasurementChanges()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        states -> onDeviceStateChanged(states),
                        error -> AppLogger.error("Blood pressure measurement state failed", error)
                ));
        track(deviceManager.observeResults()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        sample -> onMeasurementResult(sample),
                        error -> AppLogger.error("Blood pressure result failed", error)
                ));
        track(deviceManager.observeIncorrectWear()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        failure -> onMeasurementFailure(failure),
                        error -> AppLogger.error("Blood pressure measurement failure event failed", error)
                ));

        // Reads the monitor once so the state carries the device source before the first change is
        // emitted.
        refreshDeviceState();
    }

    public void loadDay(Date day, long id) {
        // A null day means now. Otherwise the Date is copied, so later changes to the caller's
        // object do not move this page's date.
        date = day == null ? new Date() : new Date(day.getTime());
        recordId = id;
        // Example: loads 1 and 2 start in turn; when load 1 answers, its refreshId 1 differs from
        // requestId 2, so it is dropped.
        long refreshId = ++requestId;
        // The state is built from start(date) with the current device source and a loading flag,
        // not derived from currentState.
        setState(BpHistoryState.start(date).withSource(deviceManager.getState()).asLoading());
        disposables.add(daySource.getRecords(date, recordId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(summary -> onDayLoaded(refreshId, summary),
                        error -> onDayLoadFailed(refreshId, error)));
    }

    private void onDayLoaded(long refreshId, TrainingRepository.TrainingSummary summary) {
        if (refreshId != requestId) {
            return;
        }
        setState(currentState().withSnapshot(summary));
    }

    private void onDayLoadFailed(long refreshId, Throwable error) {
        // A failure from a superseded load is dropped without an error state or an effect.
        if (refreshId != requestId) {
            return;
        }
        setState(currentState().withError(error));
        emitEffect(BloodPressureUiEffect.loadFailed(error));
    }

    public void refreshDeviceState() {
        setState(currentState().withSource(deviceManager.getState()));
    }

    public void setVisible(boolean isVisible) {
        visible = isVisible;
        // Only a change to visible with a pending reload triggers a load; the flag is cleared
        // first, so the deferred reload runs once.
        if (visible && pendingReload) {
            pendingReload = false;
            loadDay(date, recordId);
        }
    }

    public BloodPressureMeasurementStartResult startMeasurement() {
        // The state is refreshed before source is read, so the decision uses the monitor's latest
        // connected and measuring flags. It is refreshed again after the command so the page shows
        // the outcome.
        refreshDeviceState();
        BloodPressureState source = currentState().getSource();
        // Not connected or unknown gives COMMAND_NOT_SENT. A running measurement gives STARTED only
        // if the monitor stops it. Otherwise the monitor starts one on today's page when the ring
        // is free; anything else gives ACTIVE_SESSION.
        BloodPressureMeasurementStartResult result = source == null || !source.isConnected()
                ? BloodPressureMeasurementStartResult.COMMAND_NOT_SENT
                : source.isMeasuring()
                ? deviceManager.cancelMeasurement()
                ? BloodPressureMeasurementStartResult.STARTED
                : BloodPressureMeasurementStartResult.COMMAND_NOT_SENT
                : currentState().isToday()
                ? deviceManager.startMeasurement()
                : BloodPressureMeasurementStartResult.ACTIVE_SESSION;
        refreshDeviceState();
        // Every outcome other than STARTED emits a start-failed effect carrying that result. This
        // includes a non-STARTED value returned by the monitor's own startMeasurement.
        if (result != BloodPressureMeasurementStartResult.STARTED) {
            emitEffect(BloodPressureUiEffect.measurementStartFailed(result));
        }
        return result;
    }

    private void onRefreshRequested(Object saved) {
        reloadIfVisible();
    }

    /**
     * The emitted value is ignored; the state is re-read from the monitor.
     */
    private void onDeviceStateChanged(Object states) {
        refreshDeviceState();
    }

    private void onMeasurementResult(TimedSample sample) {
        reloadIfVisible();
    }

    private void onMeasurementFailure(BloodPressureMeasurementFailure failure) {
        // The effect is emitted whether or not the page is visible, unlike reloads, which wait for
        // visibility.
        emitEffect(BloodPressureUiEffect.wearFailure());
    }

    private void reloadIfVisible() {
        if (visible) {
            // Reloads with the stored date and record id, so a refresh keeps the page on the day
            // it last loaded.
            loadDay(date, recordId);
        } else {
            pendingReload = true;
        }
    }
}
