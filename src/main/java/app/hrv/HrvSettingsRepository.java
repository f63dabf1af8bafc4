/*
 * Keeps timed HRV settings in HrvSettings preferences and pushes them to the ring through
 * RingBleManager. Writes save locally before sending, and both getSettings and the observed stream
 * rebuild state from stored preferences after ensureHrvDefaults.
 */
package app.hrv;

import androidx.lifecycle.Observer;

import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.ble.manager.RingBleManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import app.hrv2.HrvSettingsState;
import app.hrv2.HrvSettingsView;
import app.prefs.HrvSettings;

/**
 * 1. 作用：HrvSettingsRepository 实现 HrvSettingsView 接口，作为 HRV 设置的仓库类。它负责管理 HRV 定时监测设置（是否启用、间隔位置），通过 HrvSettings 保存并下发到设备，在变化时通知观察者。
 * 2. 处理的数据：
 *    - 输入：HRV 间隔位置（int）、启用状态（boolean）。
 *    - 输出：HrvSettingsState（HRV 设置状态，包括启用状态和间隔位置）。
 * */
public final class HrvSettingsRepository implements HrvSettingsView {

    @Override
    public void setIntervalMinutes(int position) {
        // Picking an interval also switches timing on, then sends the value that HrvSettings maps
        // from the position, not the position itself.
        HrvSettings.setIntervalPosition(position);
        HrvSettings.setHrvEnabled(true);
        RingBleManager.getInstance().sendTimingHrvInterval(HrvSettings.getIntervalValue(position));
    }

    @Override
    public void reset() {
        // Only asks the device for its current state; nothing stored locally changes here.
        RingBleManager.getInstance().queryTimingHrvState();
    }

    @Override
    public Observable observe() {
        return Observable.create(emitter -> {
            // The emitted position serves only as a trigger: each non-null value causes a full
            // HrvSettingsState to be read back from preferences and emitted.
            Observer<Integer> observer = position -> emitSettings(emitter, position);
            RingApplication.eventViewModel.timingHrvInterval.observeForever(observer);
            emitter.setCancellable(() -> RingApplication.eventViewModel.timingHrvInterval.removeObserver(observer));
        });
    }

    @Override
    public HrvSettingsState getSettings() {
        HrvSettings.ensureHrvDefaults();
        return new HrvSettingsState(HrvSettings.isHrvEnabled(), HrvSettings.getIntervalPosition());
    }

    @Override
    public void setEnabled(boolean enabled) {
        HrvSettings.ensureHrvDefaults();
        HrvSettings.setHrvEnabled(enabled);
        // Disabling sends an interval of 0, and enabling resends the stored interval minutes.
        RingBleManager.getInstance().sendTimingHrvInterval(enabled ? HrvSettings.getIntervalMinutes() : 0);
    }

    private void emitSettings(ObservableEmitter emitter, Integer position) {
        if (position == null || emitter.isDisposed()) {
            return;
        }
        emitter.onNext(getSettings());
    }

}
