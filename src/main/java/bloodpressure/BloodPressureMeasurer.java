/*
 * Adapts the ring's blood-pressure measurement to the BloodPressureMonitor interface. Start and
 * cancel pass the BLE start or stop command to the shared ManualMeasureController as a callback.
 * Each observe method wraps one or more LiveData fields of RingApplication.eventViewModel in an
 * RxJava Observable that registers with observeForever on subscribe and unregisters on disposal.
 * getState builds a snapshot from the connection, battery and device-status settings, and
 * measurement code 22 ties startMeasurement to the flag that getState reports.
 */
package bloodpressure;

import androidx.lifecycle.Observer;

import com.caltenex.ble.conn.type.CRPTrainingState;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.ble.BleConnectionManager;
import com.dravelio.ring.common.ble.manager.RingBleManager;
import com.dravelio.ring.common.ble.measure.ManualMeasureController;
import com.dravelio.ring.common.ble.measure.ManualMeasureResult;
import com.dravelio.ring.common.ble.measure.ManualMeasureStartResult;
import com.dravelio.ring.common.ble.measure.ManualMeasureType;
import com.dravelio.ring.common.db.entity.BloodPressureEntity;
import com.dravelio.ring.health.CardState;
import com.dravelio.ring.health.bloodpressure.domain.BloodPressureMeasurementFailure;
import com.dravelio.ring.health.bloodpressure.domain.BloodPressureMeasurementStartResult;

import app.prefs.BatterySettings;
import app.prefs.DeviceStatus;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import app.stats.BloodPressureMonitor;
import app.stats.BloodPressureState;
import app.stats.TimedSample;

public final class BloodPressureMeasurer implements BloodPressureMonitor {

    private final BloodPressureQuery repository = new BloodPressureQuery();

    @Override
    public boolean cancelMeasurement() {
        // Returns whatever the controller reports. The stop command is passed as a lambda, so the
        // controller decides when, or whether, to run it.
        ManualMeasureController controller = ManualMeasureController.getInstance();
        return controller.stopOnUserCancel(
                ManualMeasureType.BLOOD_PRESSURE,
                () -> RingBleManager.getInstance().stopMeasureBloodPressure()
        );
    }

    @Override
    public Observable observeMeasurementChanges() {
        // Emits a placeholder Object whenever any of the five event fields changes, so a
        // subscriber learns only that something changed and must call getState for the values.
        // observeForever must run on the main thread. A field that already holds a value delivers
        // it at once, so the stream can emit right after subscribing.
        return Observable.create(emitter -> {
            Observer cardStateObserver = (Observer<CardState>) ignored -> notifyEmitter(emitter);
            Observer heartRateObserver = (Observer<Integer>) ignored -> notifyEmitter(emitter);
            Observer bodyTemperatureObserver = (Observer<Boolean>) ignored -> notifyEmitter(emitter);
            Observer heartSwitchObserver = (Observer<Integer>) ignored -> notifyEmitter(emitter);
            Observer trainingStateObserver = (Observer<CRPTrainingState>) ignored -> notifyEmitter(emitter);

            RingApplication.eventViewModel.cardState.observeForever(cardStateObserver);
            RingApplication.eventViewModel.heartRate.observeForever(heartRateObserver);
            RingApplication.eventViewModel.bodyTemperature.observeForever(bodyTemperatureObserver);
            RingApplication.eventViewModel.heartSwitch.observeForever(heartSwitchObserver);
            RingApplication.eventViewModel.trainingState.observeForever(trainingStateObserver);

            // The five observer instances must be removed on disposal. observeForever keeps them
            // with no lifecycle, so otherwise they would stay registered and keep the emitter
            // reachable.
            emitter.setCancellable(() -> {
                RingApplication.eventViewModel.cardState.removeObserver(cardStateObserver);
                RingApplication.eventViewModel.heartRate.removeObserver(heartRateObserver);
                RingApplication.eventViewModel.bodyTemperature.removeObserver(bodyTemperatureObserver);
                RingApplication.eventViewModel.heartSwitch.removeObserver(heartSwitchObserver);
                RingApplication.eventViewModel.trainingState.removeObserver(trainingStateObserver);
            });
        });
    }

    @Override
    public Observable observeIncorrectWear() {
        return Observable.create(emitter -> {
            Observer resultObserver = (Observer) o -> {
                ManualMeasureResult result = (ManualMeasureResult) o;
                // Successes and any other failures are dropped, so this stream only ever emits
                // INCORRECT_WEAR. A null result is rejected inside isIncorrectWearFailure.
                if (isIncorrectWearFailure(result) && !emitter.isDisposed()) {
                    emitter.onNext(BloodPressureMeasurementFailure.INCORRECT_WEAR);
                }
            };
            RingApplication.eventViewModel.manualMeasureResult.observeForever(resultObserver);
            emitter.setCancellable(() -> RingApplication.eventViewModel.manualMeasureResult.removeObserver(resultObserver));
        });
    }

    @Override
    public BloodPressureMeasurementStartResult startMeasurement() {
        // The code 22 passed here is the same code getState compares with
        // DeviceStatus.getMeasureType(). Source.HEALTH_STATISTICS tags the result so
        // isIncorrectWearFailure can pick out failures of measurements started from here.
        ManualMeasureStartResult result = ManualMeasureController.getInstance().startMeasure(
                ManualMeasureType.BLOOD_PRESSURE,
                22,
                ManualMeasureResult.Source.HEALTH_STATISTICS,
                () -> RingBleManager.getInstance().startMeasureBloodPressure()
        );
        // STARTED and ACTIVE_SESSION map one to one, and CALLBACK_QUIET_WINDOW becomes
        // RETRY_LATER. Every other controller result falls through to COMMAND_NOT_SENT.
        switch (result) {
            case STARTED:
                return BloodPressureMeasurementStartResult.STARTED;
            case ACTIVE_SESSION:
                return BloodPressureMeasurementStartResult.ACTIVE_SESSION;
            case CALLBACK_QUIET_WINDOW:
                return BloodPressureMeasurementStartResult.RETRY_LATER;
            default:
                return BloodPressureMeasurementStartResult.COMMAND_NOT_SENT;
        }
    }

    @Override
    public Observable observeResults() {
        return Observable.create(emitter -> {
            Observer resultObserver = (Observer) o -> {
                BloodPressureEntity entity = (BloodPressureEntity) o;
                // Entities missing a date, systolic or diastolic value are skipped. A null id or
                // heart rate becomes 0, the same mapping BloodPressureRepository.toRecord uses,
                // but this stream does not check that the pressures are positive.
                if (entity != null && entity.getDate() != null && entity.getSbp() != null
                        && entity.getDbp() != null && !emitter.isDisposed()) {
                    emitter.onNext(new TimedSample(
                            entity.getId() == null ? 0L : entity.getId(),
                            entity.getDate(),
                            entity.getSbp(),
                            entity.getDbp(),
                            entity.getHr() == null ? 0 : entity.getHr()
                    ));
                }
            };
            RingApplication.eventViewModel.savedBloodPressure.observeForever(resultObserver);
            emitter.setCancellable(() -> RingApplication.eventViewModel.savedBloodPressure.removeObserver(resultObserver));
        });
    }

    @Override
    public BloodPressureState getState() {
        // Reading isMeasuring once keeps the last two flags consistent. The final flag is true
        // only while a measurement runs and its type code is 22, the code startMeasurement passes.
        boolean measuring = DeviceStatus.isMeasuring();
        return new BloodPressureState(
                BleConnectionManager.getInstance().isConnected(),
                BatterySettings.isBatteryCritical(),
                DeviceStatus.isCharging(),
                DeviceStatus.isTraining(),
                measuring,
                measuring && DeviceStatus.getMeasureType() == 22
        );
    }

    private static void notifyEmitter(ObservableEmitter emitter) {
        // Shared by all five observers in observeMeasurementChanges. Each call emits a fresh
        // placeholder Object, and nothing is emitted once the subscription is disposed.
        if (!emitter.isDisposed()) {
            emitter.onNext(new Object());
        }
    }

    /**
     * True only for a non-null result from the HEALTH_STATISTICS source, with type BLOOD_PRESSURE,
     * status FAILED and reason DEVICE_REPORTED_FF or NOT_WORN. For example, a FAILED NOT_WORN
     * result from another source returns false.
     */
    static boolean isIncorrectWearFailure(ManualMeasureResult result) {
        return result != null
                && result.getSource() == ManualMeasureResult.Source.HEALTH_STATISTICS
                && result.getType() == ManualMeasureType.BLOOD_PRESSURE
                && result.getStatus() == ManualMeasureResult.Status.FAILED
                && (result.getFailureReason() == ManualMeasureResult.FailureReason.DEVICE_REPORTED_FF
                || result.getFailureReason() == ManualMeasureResult.FailureReason.NOT_WORN);
    }
}
