/*
 * Backs the skin-temperature measurement feature. Start and cancel go through the shared
 * ManualMeasureController with the TEMPERATURE type, and ring commands are passed as callbacks.
 * getState collects connection, battery, charging, training and measuring flags. observeResults
 * emits a data-free signal whenever any of five app-wide LiveData values changes. observeFailures
 * emits INCORRECT_WEAR only for matching failed temperature results.
 */
package health.skintemp;

import androidx.lifecycle.Observer;

import com.caltenex.ble.conn.type.CRPTrainingState;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.ble.BleConnectionManager;
import com.dravelio.ring.common.ble.manager.RingBleManager;
import com.dravelio.ring.common.ble.measure.ManualMeasureController;
import com.dravelio.ring.common.ble.measure.ManualMeasureResult;
import com.dravelio.ring.common.ble.measure.ManualMeasureType;
import com.dravelio.ring.health.CardState;
import com.dravelio.ring.health.skintemperature.domain.SkinTempMeasurementRepository;
import com.dravelio.ring.health.skintemperature.domain.SkinTempMeasurementStartResult;

import app.prefs.BatterySettings;
import app.prefs.DeviceStatus;
import app.skintemp.SkinTempState;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class SkinTempMeasurementSource implements SkinTempMeasurementRepository {

    @Override
    public boolean cancelMeasurement() {
        // Pairs with startMeasurement through the TEMPERATURE type, passing the ring stop command
        // as a callback.
        return ManualMeasureController.getInstance().stopOnUserCancel(ManualMeasureType.TEMPERATURE,
                () -> RingBleManager.getInstance().stopMeasureTemp());
    }

    @Override
    public Observable<Object> observeResults() {
        // Each emission is a new Object that carries no data, only the fact that one of the five
        // values changed. observeForever must be called on the main thread, so subscription has to
        // happen there.
        return Observable.create((ObservableOnSubscribe<Object>) emitter -> {
            Observer<CardState> cardObserver = cardState -> emitEmpty(emitter);
            Observer<Integer> intObserver = value -> emitEmpty(emitter);
            Observer<Boolean> boolObserver = value -> emitEmpty(emitter);
            Observer<Integer> countObserver = value -> emitEmpty(emitter);
            Observer<CRPTrainingState> stateObserver = state -> emitEmpty(emitter);
            RingApplication.eventViewModel.cardState.observeForever(cardObserver);
            RingApplication.eventViewModel.integerValue.observeForever(intObserver);
            RingApplication.eventViewModel.booleanValue.observeForever(boolObserver);
            RingApplication.eventViewModel.countValue.observeForever(countObserver);
            RingApplication.eventViewModel.trainingState.observeForever(stateObserver);
            // Removes every observer added above when the subscription ends. Without this,
            // observeForever would keep them registered indefinitely.
            emitter.setCancellable(() -> {
                RingApplication.eventViewModel.cardState.removeObserver(cardObserver);
                RingApplication.eventViewModel.integerValue.removeObserver(intObserver);
                RingApplication.eventViewModel.booleanValue.removeObserver(boolObserver);
                RingApplication.eventViewModel.countValue.removeObserver(countObserver);
                RingApplication.eventViewModel.trainingState.removeObserver(stateObserver);
            });
        });
    }

    @Override
    public Observable<SkinTempMeasurementRepository.Failure> observeFailures() {
        return Observable.create(emitter -> {
            Observer<ManualMeasureResult> observer = result -> {
                // All conditions must hold: the health-statistics source used by startMeasurement,
                // the temperature type, FAILED status, and a reason of NOT_WORN or
                // DEVICE_REPORTED_FF. Successes and other failures emit nothing.
                if (result != null
                        && result.getSource() == ManualMeasureResult.Source.HEALTH_STATISTICS
                        && result.getType() == ManualMeasureType.TEMPERATURE
                        && result.getStatus() == ManualMeasureResult.Status.FAILED
                        && (result.getFailureReason() == ManualMeasureResult.FailureReason.NOT_WORN
                        || result.getFailureReason() == ManualMeasureResult.FailureReason.DEVICE_REPORTED_FF)) {
                    if (!emitter.isDisposed()) {
                        emitter.onNext(SkinTempMeasurementRepository.Failure.INCORRECT_WEAR);
                    }
                }
            };
            RingApplication.eventViewModel.manualMeasureResult.observeForever(observer);
            emitter.setCancellable(() -> RingApplication.eventViewModel.manualMeasureResult.removeObserver(observer));
        });
    }

    @Override
    public SkinTempMeasurementStartResult startMeasurement() {
        // The controller's result is mapped by constant name. Every constant it can return must
        // exist under the same name in SkinTempMeasurementStartResult, or valueOf throws
        // IllegalArgumentException.
        return SkinTempMeasurementStartResult.valueOf(
                ManualMeasureController.getInstance().startMeasure(ManualMeasureType.TEMPERATURE,
                        25,
                        ManualMeasureResult.Source.HEALTH_STATISTICS,
                        () -> RingBleManager.getInstance().startMeasureTemp()).name());
    }

    @Override
    public SkinTempState getState() {
        boolean isMeasuring = DeviceStatus.isMeasuring();
        // Temperature measuring is true only while a measurement runs and the stored type equals
        // 25, the same code passed to startMeasure above.
        boolean isTempMeasuring = isMeasuring && DeviceStatus.getMeasureType() == 25;
        return new SkinTempState(BleConnectionManager.getInstance().isConnected(),
                BatterySettings.isBatteryCritical(),
                DeviceStatus.isCharging(),
                DeviceStatus.isTraining(),
                isMeasuring,
                isTempMeasuring);
    }

    /**
     * Skips onNext once the subscriber has disposed.
     */
    private void emitEmpty(ObservableEmitter<Object> emitter) {
        if (!emitter.isDisposed()) {
            emitter.onNext(new Object());
        }
    }
}
