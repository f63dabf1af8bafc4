/*
 * Holds the blood oxygen day page state: the selected date, that day's single measurements from
 * the repository, and the ring controller's measurement flags. Three streams feed it: a stored
 * record reloads the day, a controller result re-reads the flags, and any controller state update
 * emits a wear failure effect. The constructor starts on today but loads nothing until selectDate
 * is called or the refresh source fires. loadRecords reads the date from the current state, so the
 * date must be set before a load starts.
 */
package com.dravelio.ring.health.bloodoxygen.ui.day;

import com.dravelio.frame.mvvm.StateHolder;
import com.dravelio.ring.health.bloodoxygen.domain.BloodOxygenData;
import com.dravelio.ring.health.bloodoxygen.domain.BloodOxygenMeasurementMode;
import com.dravelio.ring.health.bloodoxygen.domain.BloodOxygenMeasurementStartResult;
import com.dravelio.ring.health.bloodoxygen.domain.BloodOxygenRepository;
import com.dravelio.ring.health.bloodoxygen.ui.BloodOxygenUiEffect;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.List;

import app.bloodoxygen3.BloodOxygenController;
import app.bloodoxygen3.BloodOxygenSource;

import logging.AppLogger;

/**
 * Day page of blood oxygen: loads the day's single measurements, follows the ring's measurement
 * state and starts or ends a single measurement.
 */
public final class BloodOxygenDayViewModel extends StateHolder<BloodOxygenDayUiState, BloodOxygenUiEffect> {
    /**
     * A day holds at most 288 readings, one every 5 minutes.
     */
    private static final int DAY_RECORD_LIMIT = 288;

    private final BloodOxygenRepository repository;
    private final BloodOxygenController controller;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public BloodOxygenDayViewModel(BloodOxygenRepository repository, BloodOxygenController controller,
                                   BloodOxygenSource refreshSignals) {
        super(BloodOxygenDayUiState.create(new Date(), controller.getState()));
        this.repository = repository;
        this.controller = controller;
        // Registers the container that loadRecords swaps, so the current day load is tracked with
        // the stream subscriptions.
        track(disposables);
        // A stored record reloads the day; a measurement signal only re-reads the ring flags.
        track(refreshSignals.getStream()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(signal -> loadRecords(), error -> AppLogger.error("Blood oxygen day refresh failed", error)));
        track(controller.getResults()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(signal -> syncMeasurementState(), error -> AppLogger.error("Blood oxygen day state failed", error)));
        // Every item of this stream becomes a wear failure effect; the item itself is not
        // inspected.
        track(controller.getStateUpdates()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(failure -> emitEffect(BloodOxygenUiEffect.wearFailure()),
                        error -> AppLogger.error("Blood oxygen day failure stream failed", error)));
    }

    public void selectDate(Date date) {
        // The flags are re-read together with the new date because the state's today checks
        // combine both, and the date is set before loadRecords reads it.
        setState(currentState().withDate(date).withMeasurement(controller.getState()));
        loadRecords();
    }

    public void syncMeasurementState() {
        setState(currentState().withMeasurement(controller.getState()));
    }

    /**
     * Starts a single measurement, or ends the running one. Ending reports ACTIVE_SESSION when the
     * stop command was sent and COMMAND_NOT_SENT otherwise.
     */
    public BloodOxygenMeasurementStartResult startMeasurement() {
        BloodOxygenMeasurementStartResult result;
        if (currentState().isSingleMeasurementInProgress()) {
            result = controller.cancelMeasurement()
                    ? BloodOxygenMeasurementStartResult.ACTIVE_SESSION
                    : BloodOxygenMeasurementStartResult.COMMAND_NOT_SENT;
        } else {
            result = controller.startMeasurement(BloodOxygenMeasurementMode.SINGLE);
        }
        // The flags are read right after the command so the page follows the controller without
        // waiting for a result signal; the effect and the return value carry the same result.
        syncMeasurementState();
        emitEffect(BloodOxygenUiEffect.startResult(result));
        return result;
    }

    private void loadRecords() {
        Date date = currentState().getDate();
        // Keeps one day load at a time: disposing the earlier load means a slow answer for the
        // previous day cannot overwrite the newly selected one.
        disposables.clear();
        disposables.add(repository.observeDayMeasurements(date, DAY_RECORD_LIMIT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::applyRecords, this::onLoadError));
    }

    private void applyRecords(List<BloodOxygenData.Measurement> records) {
        setState(currentState().withRecords(records));
    }

    /**
     * The state, including any records already shown, is left as it is; only the one-off effect
     * reports the failure.
     */
    private void onLoadError(Throwable error) {
        emitEffect(BloodOxygenUiEffect.loadFailed(error));
    }
}
