/*
 * Wraps manual HRV measurement: starting and cancelling go through the shared
 * ManualMeasureController, which receives the BLE start or stop command as a callback. observe
 * merges five application LiveData fields into one untyped Observable, and getState builds a
 * DeviceStatus snapshot from connection, battery and preference flags. Subscribers must tell
 * events apart by runtime type, because all five sources share one stream.
 */
package app.hrv;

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

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import app.hrv2.HrvMeasureGateway;
import app.prefs.BatterySettings;
import app.prefs.DeviceStatus;

/**
 * 1. 作用：ManualMeasureRepository 实现 HrvMeasureGateway 接口。它负责启动和停止 HRV 手动测量、监听相关事件（如 CardState、CRPTrainingState 变化），并提供设备状态查询。
 * 2. 处理的数据：
 *    - 输入：CardState、训练状态 CRPTrainingState、Integer 和 Boolean 类型的事件值。
 *    - 输出：DeviceStatus（设备连接、电池、充电、训练、测量状态）以及事件流（值为 null 时发送空 Object）。
 * 3. 该类不直接操作数据库，而是通过 RingApplication 的事件视图模型监听 LiveData 事件。
 * */
public final class ManualMeasureRepository implements HrvMeasureGateway {

    @Override
    public boolean cancelMeasurement() {
        // The stop command is passed as a callback, so the controller decides whether it runs, and
        // the boolean result comes from the controller.
        return ManualMeasureController.getInstance()
                .stopOnUserCancel(ManualMeasureType.HRV, () -> RingBleManager.getInstance().stopMeasureHrv());
    }

    @Override
    public Observable observe() {
        return Observable.create(emitter -> {
            Observer<CardState> stateObserver = cardState -> emitSettingsState(emitter, cardState);
            Observer<Integer> hrObserver = hr -> emitHeartRate(emitter, hr);
            Observer<Boolean> chargingObserver = charging -> emitBoolean(emitter, charging);
            Observer<Integer> batteryObserver = battery -> emitProgress(emitter, battery);
            Observer<CRPTrainingState> trainingObserver = state -> emitTrainingState(emitter, state);

            // observeForever must run on the main thread and delivers any value already set at
            // once, so a new subscriber can receive up to five current values immediately.
            RingApplication.eventViewModel.cardState.observeForever(stateObserver);
            RingApplication.eventViewModel.heartRate.observeForever(hrObserver);
            RingApplication.eventViewModel.charging.observeForever(chargingObserver);
            RingApplication.eventViewModel.battery.observeForever(batteryObserver);
            RingApplication.eventViewModel.trainingState.observeForever(trainingObserver);

            // Disposing removes every observer registered above; otherwise the application-scoped
            // LiveData fields would keep holding the observers and their emitter.
            emitter.setCancellable(() -> {
                RingApplication.eventViewModel.cardState.removeObserver(stateObserver);
                RingApplication.eventViewModel.heartRate.removeObserver(hrObserver);
                RingApplication.eventViewModel.charging.removeObserver(chargingObserver);
                RingApplication.eventViewModel.battery.removeObserver(batteryObserver);
                RingApplication.eventViewModel.trainingState.removeObserver(trainingObserver);
            });
        });
    }

    @Override
    public ManualMeasureStartResult startMeasurement() {
        // The type code 9 passed here is the same value that getState compares with the stored
        // measure type for its last flag.
        return ManualMeasureController.getInstance().startMeasure(ManualMeasureType.HRV,
                9,
                ManualMeasureResult.Source.HEALTH_STATISTICS,
                () -> RingBleManager.getInstance().startMeasureHrv());
    }

    @Override
    public app.hrv2.DeviceStatus getState() {
        // Read once so that both measuring flags come from the same value; the last flag is true
        // only when measuring and the stored type equals 9.
        boolean measuring = DeviceStatus.isMeasuring();
        return new app.hrv2.DeviceStatus(
                BleConnectionManager.getInstance().isConnected(),
                BatterySettings.isBatteryCritical(),
                DeviceStatus.isCharging(),
                DeviceStatus.isTraining(),
                measuring,
                measuring && DeviceStatus.getMeasureType() == 9
        );
    }

    /**
     * These typed helpers all forward to emitIfActive; each exists to give one observer lambda its
     * parameter type.
     */
    private void emitSettingsState(ObservableEmitter emitter, CardState state) {
        emitIfActive(emitter, state);
    }

    private void emitHeartRate(ObservableEmitter emitter, Integer hr) {
        emitIfActive(emitter, hr);
    }

    private void emitBoolean(ObservableEmitter emitter, Boolean value) {
        emitIfActive(emitter, value);
    }

    private void emitProgress(ObservableEmitter emitter, Integer value) {
        emitIfActive(emitter, value);
    }

    private void emitTrainingState(ObservableEmitter emitter, CRPTrainingState state) {
        emitIfActive(emitter, state);
    }

    private void emitIfActive(ObservableEmitter emitter, Object value) {
        if (emitter.isDisposed()) {
            return;
        }
        // A null value becomes a bare Object because RxJava streams cannot carry null, and nothing
        // is emitted after disposal.
        emitter.onNext(value == null ? new Object() : value);
    }

}
