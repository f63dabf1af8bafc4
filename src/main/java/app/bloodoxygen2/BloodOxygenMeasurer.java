/*
 * Bridges the app's blood-oxygen controller interface to the ring's BLE layer and app-wide
 * LiveData events. Starting and cancelling go through the ManualMeasureController singleton, which
 * is handed lambdas that send the actual BLE command. getState reads device status and preference
 * helpers synchronously. The result and failure streams are cold RxJava Observables that register
 * observeForever observers on subscribe and remove them on dispose. The ticks from getResults
 * carry no data, so a subscriber must read getState for current values.
 */
package app.bloodoxygen2;

import androidx.lifecycle.Observer;

import com.caltenex.ble.conn.type.CRPTrainingState;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.ble.BleConnectionManager;
import com.dravelio.ring.common.ble.manager.RingBleManager;
import com.dravelio.ring.common.ble.measure.ManualMeasureController;
import com.dravelio.ring.common.ble.measure.ManualMeasureResult;
import com.dravelio.ring.common.ble.measure.ManualMeasureStartResult;
import com.dravelio.ring.common.ble.measure.ManualMeasureType;
import com.dravelio.ring.health.CardState;
import com.dravelio.ring.health.bloodoxygen.domain.BloodOxygenMeasurementFailure;
import com.dravelio.ring.health.bloodoxygen.domain.BloodOxygenMeasurementMode;
import com.dravelio.ring.health.bloodoxygen.domain.BloodOxygenMeasurementStartResult;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import app.bloodoxygen3.BloodOxygenController;
import app.bloodoxygen3.BloodOxygenState;
import app.prefs.BatterySettings;
import app.prefs.BloodOxygenSettings;
import app.prefs.DeviceStatus;

/**
 * Starts and stops manual blood-oxygen measurement and reports measurement state.
 */
public final class BloodOxygenMeasurer implements BloodOxygenController {
    @Override
    public boolean cancelMeasurement() {
        // The stop command is passed as a lambda, so the controller decides whether to send it;
        // the returned boolean comes straight from stopOnUserCancel.
        return ManualMeasureController.getInstance().stopOnUserCancel(
                ManualMeasureType.BLOOD_OXYGEN,
                () -> RingBleManager.getInstance().stopMeasureBloodOxygen()
        );
    }

    @Override
    public Observable<Object> getResults() {
        // Each subscription registers its own six observers; nothing is shared between
        // subscribers.
        return Observable.create(this::bindMeasurementObservers);
    }

    @Override
    public Observable<BloodOxygenMeasurementFailure> getStateUpdates() {
        // Emits only INCORRECT_WEAR, and only for failed blood-oxygen results whose source is
        // HEALTH_STATISTICS; every other result or failure reason is dropped.
        return Observable.create(emitter -> {
            Observer<ManualMeasureResult> observer = result -> {
                if (result != null
                        && result.getSource() == ManualMeasureResult.Source.HEALTH_STATISTICS
                        && result.getType() == ManualMeasureType.BLOOD_OXYGEN
                        && result.getStatus() == ManualMeasureResult.Status.FAILED) {
                    ManualMeasureResult.FailureReason reason = result.getFailureReason();
                    // A device-reported FF reason and NOT_WORN both map to the same wear failure.
                    if ((reason == ManualMeasureResult.FailureReason.DEVICE_REPORTED_FF
                            || reason == ManualMeasureResult.FailureReason.NOT_WORN)
                            && !emitter.isDisposed()) {
                        emitter.onNext(BloodOxygenMeasurementFailure.INCORRECT_WEAR);
                    }
                }
            };
            RingApplication.eventViewModel.manualMeasureResult.observeForever(observer);
            // observeForever is not tied to a lifecycle, so without this removal the observer
            // would stay registered after the subscription ends.
            emitter.setCancellable(() -> RingApplication.eventViewModel.manualMeasureResult.removeObserver(observer));
        });
    }

    @Override
    public BloodOxygenMeasurementStartResult startMeasurement(BloodOxygenMeasurementMode mode) {
        // ALL_DAY maps to code 23 and every other mode, NONE included, maps to 6; getState reads
        // these same codes back.
        int measureType = mode == BloodOxygenMeasurementMode.ALL_DAY ? 23 : 6;
        return toMeasurementStartResult(ManualMeasureController.getInstance().startMeasure(
                ManualMeasureType.BLOOD_OXYGEN,
                measureType,
                ManualMeasureResult.Source.HEALTH_STATISTICS,
                () -> RingBleManager.getInstance().startMeasureBloodOxygen()
        ));
    }

    @Override
    public BloodOxygenState getState() {
        boolean measuring = DeviceStatus.isMeasuring();
        int type = DeviceStatus.getMeasureType();
        BloodOxygenMeasurementMode measurementMode = BloodOxygenMeasurementMode.NONE;
        // For example, measuring with type 6 gives SINGLE and with type 23 gives ALL_DAY; any
        // other type, or not measuring, leaves NONE.
        if (measuring && type == 6) {
            measurementMode = BloodOxygenMeasurementMode.SINGLE;
        } else if (measuring && type == 23) {
            measurementMode = BloodOxygenMeasurementMode.ALL_DAY;
        }
        // The last flag is true only when the support type setting equals 2, the same value
        // toCapability maps to ALL_DAY.
        return new BloodOxygenState(
                BleConnectionManager.getInstance().isConnected(),
                BatterySettings.isBatteryCritical(),
                DeviceStatus.isCharging(),
                DeviceStatus.isTraining(),
                measuring,
                measurementMode,
                BloodOxygenSettings.getSupportBloodOxygenType() == 2
        );
    }

    /**
     * The observers are kept as locals so the cancel callback can remove exactly these instances.
     */
    private void bindMeasurementObservers(ObservableEmitter<Object> emitter) {
        Observer<CardState> stateObserver = state -> onStateChanged(emitter, state);
        Observer<Integer> progressObserver = progress -> onProgressChanged(emitter, progress);
        Observer<Boolean> measuringObserver = measuring -> onFlagChanged(emitter, measuring);
        Observer<Integer> measureTypeObserver = type -> onCountChanged(emitter, type);
        Observer<CRPTrainingState> trainingObserver = state -> onTrainingStateChanged(emitter, state);
        Observer<Integer> supportTypeObserver = supportType -> onValueChanged(emitter, supportType);
        RingApplication.eventViewModel.cardState.observeForever(stateObserver);
        RingApplication.eventViewModel.measureProgress.observeForever(progressObserver);
        RingApplication.eventViewModel.measuring.observeForever(measuringObserver);
        RingApplication.eventViewModel.measureType.observeForever(measureTypeObserver);
        RingApplication.eventViewModel.trainingState.observeForever(trainingObserver);
        RingApplication.eventViewModel.bloodOxygenSupportType.observeForever(supportTypeObserver);
        emitter.setCancellable(() -> {
            RingApplication.eventViewModel.cardState.removeObserver(stateObserver);
            RingApplication.eventViewModel.measureProgress.removeObserver(progressObserver);
            RingApplication.eventViewModel.measuring.removeObserver(measuringObserver);
            RingApplication.eventViewModel.measureType.removeObserver(measureTypeObserver);
            RingApplication.eventViewModel.trainingState.removeObserver(trainingObserver);
            RingApplication.eventViewModel.bloodOxygenSupportType.removeObserver(supportTypeObserver);
        });
    }

    /**
     * Each handler ignores its value, and all six feed into the same emitSignal tick.
     */
    private void onStateChanged(ObservableEmitter<Object> emitter, CardState state) {
        emitSignal(emitter);
    }

    private void onProgressChanged(ObservableEmitter<Object> emitter, Integer progress) {
        emitSignal(emitter);
    }

    private void onFlagChanged(ObservableEmitter<Object> emitter, Boolean measuring) {
        emitSignal(emitter);
    }

    private void onCountChanged(ObservableEmitter<Object> emitter, Integer type) {
        emitSignal(emitter);
    }

    private void onTrainingStateChanged(ObservableEmitter<Object> emitter, CRPTrainingState state) {
        emitSignal(emitter);
    }

    private void onValueChanged(ObservableEmitter<Object> emitter, Integer supportType) {
        emitSignal(emitter);
    }

    private void emitSignal(ObservableEmitter<Object> emitter) {
        // Drops events that arrive after the subscriber has disposed.
        if (!emitter.isDisposed()) {
            emitter.onNext(new Object());
        }
    }

    /**
     * CALLBACK_QUIET_WINDOW becomes RETRY_LATER, and any value not listed becomes
     * COMMAND_NOT_SENT. A null result throws NullPointerException at the switch.
     */
    static BloodOxygenMeasurementStartResult toMeasurementStartResult(ManualMeasureStartResult result) {
        switch (result) {
            case STARTED:
                return BloodOxygenMeasurementStartResult.STARTED;
            case ACTIVE_SESSION:
                return BloodOxygenMeasurementStartResult.ACTIVE_SESSION;
            case CALLBACK_QUIET_WINDOW:
                return BloodOxygenMeasurementStartResult.RETRY_LATER;
            default:
                return BloodOxygenMeasurementStartResult.COMMAND_NOT_SENT;
        }
    }
}
