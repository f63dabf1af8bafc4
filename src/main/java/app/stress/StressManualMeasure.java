/*
 * Connects the stress manual measurement to the ring. It starts and cancels measurements through
 * ManualMeasureController, builds a device state snapshot from settings and BLE, and exposes two
 * streams built from app event LiveData. observeReadings carries no data and only signals a
 * relevant change, so state has to be read through getState. observeProgress turns wear-related
 * failures into INCORRECT_WEAR. Both streams register with observeForever on subscribe and
 * unregister on dispose, so they belong on the main thread.
 */
package app.stress;

import androidx.lifecycle.Observer;

import app.prefs.BatterySettings;
import app.prefs.DeviceStatus;
import app.prefs.StressSettings;
import app.stress.data.ManualMeasureDevice;
import app.stress.data.MeasureState;

import com.caltenex.ble.conn.type.CRPTrainingState;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.ble.BleConnectionManager;
import com.dravelio.ring.common.ble.manager.RingBleManager;
import com.dravelio.ring.common.ble.measure.ManualMeasureController;
import com.dravelio.ring.common.ble.measure.ManualMeasureResult;
import com.dravelio.ring.common.ble.measure.ManualMeasureStartResult;
import com.dravelio.ring.common.ble.measure.ManualMeasureType;
import com.dravelio.ring.health.CardState;
import com.dravelio.ring.health.stress.domain.StressMeasurementFailure;

import io.reactivex.Observable;

public final class StressManualMeasure implements ManualMeasureDevice {

    @Override
    public boolean cancelMeasurement() {
        // Hands the controller type STRESS and a lambda that sends the stop command to the ring,
        // and passes its boolean result straight back.
        return ManualMeasureController.getInstance().stopOnUserCancel(ManualMeasureType.STRESS, () -> RingBleManager.getInstance().stopMeasureStress());
    }

    @Override
    public Observable observeReadings() {
        return Observable.create(emitter -> {
            Observer _cardStateListener = (Observer<CardState>) _cardState -> {
                if (!emitter.isDisposed()) {
                    // Each listener ignores its value and emits a fresh Object, so all six sources
                    // act only as change triggers.
                    emitter.onNext(new Object());
                }
            };
            Observer _heartRateListener = (Observer<Integer>) _heartRate -> {
                if (!emitter.isDisposed()) {
                    emitter.onNext(new Object());
                }
            };
            Observer _wearingListener = (Observer<Boolean>) _isWearing -> {
                if (!emitter.isDisposed()) {
                    emitter.onNext(new Object());
                }
            };
            Observer _bloodPressureListener = (Observer<Integer>) _restingHeartRate -> {
                if (!emitter.isDisposed()) {
                    emitter.onNext(new Object());
                }
            };
            Observer _trainingListener = (Observer<CRPTrainingState>) _trainingState -> {
                if (!emitter.isDisposed()) {
                    emitter.onNext(new Object());
                }
            };
            Observer _stressIntervalListener = (Observer<Integer>) _timingStressInterval -> {
                if (!emitter.isDisposed()) {
                    emitter.onNext(new Object());
                }
            };

            // observeForever replays each source's current value when it has one, so a subscriber
            // can get up to six signals at once.
            RingApplication.eventViewModel.cardState.observeForever(_cardStateListener);
            RingApplication.eventViewModel.heartRate.observeForever(_heartRateListener);
            RingApplication.eventViewModel.wearing.observeForever(_wearingListener);
            RingApplication.eventViewModel.restingHeartRate.observeForever(_bloodPressureListener);
            RingApplication.eventViewModel.trainingState.observeForever(_trainingListener);
            RingApplication.eventViewModel.timingStressInterval.observeForever(_stressIntervalListener);

            emitter.setCancellable(() -> {
                RingApplication.eventViewModel.cardState.removeObserver(_cardStateListener);
                RingApplication.eventViewModel.heartRate.removeObserver(_heartRateListener);
                RingApplication.eventViewModel.wearing.removeObserver(_wearingListener);
                RingApplication.eventViewModel.restingHeartRate.removeObserver(_bloodPressureListener);
                RingApplication.eventViewModel.trainingState.removeObserver(_trainingListener);
                RingApplication.eventViewModel.timingStressInterval.removeObserver(_stressIntervalListener);
            });
        });
    }

    @Override
    public Observable observeProgress() {
        return Observable.create(emitter -> {
            Observer<ManualMeasureResult> listener = result -> {
                // All four checks must hold: not null, source HEALTH_STATISTICS (the one
                // startMeasurement uses), type STRESS and status FAILED; anything else is ignored.
                if (result != null
                        && result.getSource() == ManualMeasureResult.Source.HEALTH_STATISTICS
                        && result.getType() == ManualMeasureType.STRESS
                        && result.getStatus() == ManualMeasureResult.Status.FAILED) {
                    ManualMeasureResult.FailureReason reason = result.getFailureReason();
                    // Only DEVICE_REPORTED_FF and NOT_WORN map to INCORRECT_WEAR, and any other
                    // failure reason emits nothing.
                    if (reason == ManualMeasureResult.FailureReason.DEVICE_REPORTED_FF
                            || reason == ManualMeasureResult.FailureReason.NOT_WORN) {
                        if (!emitter.isDisposed()) {
                            emitter.onNext(StressMeasurementFailure.INCORRECT_WEAR);
                        }
                    }
                }
            };
            RingApplication.eventViewModel.manualMeasureResult.observeForever(listener);
            emitter.setCancellable(() -> RingApplication.eventViewModel.manualMeasureResult.removeObserver(listener));
        });
    }

    @Override
    public ManualMeasureStartResult startMeasurement() {
        // Starts with type STRESS, measure code 11 and source HEALTH_STATISTICS, handing over a
        // lambda that sends the start command; getState compares against the same code 11.
        return ManualMeasureController.getInstance().startMeasure(
                ManualMeasureType.STRESS,
                11,
                ManualMeasureResult.Source.HEALTH_STATISTICS,
                () -> RingBleManager.getInstance().startMeasureStress());
    }

    @Override
    public MeasureState getState() {
        // isMeasuring is read only once, so the sixth argument can be true only when the fifth one
        // is.
        boolean measuring = DeviceStatus.isMeasuring();
        // Arguments in order: connected, battery critical, charging, training, measuring,
        // measuring with type 11, and whether a timing stress interval is set; they must stay in
        // the order MeasureState expects.
        return new MeasureState(
                BleConnectionManager.getInstance().isConnected(),
                BatterySettings.isBatteryCritical(),
                DeviceStatus.isCharging(),
                DeviceStatus.isTraining(),
                measuring,
                measuring && DeviceStatus.getMeasureType() == 11,
                StressSettings.hasTimingStressInterval()
        );
    }
}
