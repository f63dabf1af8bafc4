/*
 * Handles battery reports from the band: each level is stored, the charging state is derived, a
 * tracked measurement is cancelled when charging starts, and the level is posted for observers. On
 * the main thread, a level of 5 or less while connected shows one warning dialog in the foreground
 * or a notification in the background. batteryWarningShown is set by the first dialog and not
 * cleared in this class.
 */
package com.dravelio.ring.common.ble.listener;

import android.app.Activity;

import com.caltenex.ble.conn.listener.CRPBatteryListener;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.ble.BleConnectionManager;
import com.dravelio.ring.common.ble.measure.ManualMeasureController;
import com.dravelio.ring.common.ble.measure.ManualMeasureLog;
import com.dravelio.ring.health.CardState;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import app.dialogs.BatteryReminderDialog;
import app.notification.NotificationHelper;
import app.prefs.BatterySettings;
import app.prefs.DeviceStatus;
import logging.AppLogger;
import app.tracking.ActivityTracker;

public class BatteryListener implements CRPBatteryListener {
    private boolean batteryWarningShown;

    @Override
    public void onBattery(int battery) {
        AppLogger.debug("onBattery: " + battery);
        handleBatteryLevel(battery);
    }

    @Override
    public void onRealTimeBattery(int battery, int status) {
        AppLogger.debug("onRealTimeBattery: " + battery + "-" + status);
        // The status argument is only logged; both callbacks share the same handling.
        handleBatteryLevel(battery);
    }

    private void handleBatteryLevel(int battery) {
        BatterySettings.setBatteryLevel(battery);
        // 电量值大于100表示正在充电
        boolean charging = battery > 100;
        DeviceStatus.setCharging(charging);
        handleCharging(charging);
        RingApplication.eventViewModel.batteryLevel.postValue(battery);
        // Hops to the main thread so a dialog can be created there.
        Observable.just(Integer.valueOf(battery)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer o) {
                        // Warnings are raised only while the band is connected.
                        if(BleConnectionManager.getInstance().isConnected()) {
                            checkLowBattery(o);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    private void checkLowBattery(int battery) {
        // In the background, every report of 5 or less posts a notification, because only the
        // dialog path sets the flag.
        if (battery > 5 || batteryWarningShown) {
            return;
        }
        if (ActivityTracker.getInstance().getStartedCount() > 0) {
            // 获取当前Activity，显示弹窗
            final Activity activity = ActivityTracker.getInstance().getTopActivity();
            showLowBatteryDialog(activity);
        } else {
            NotificationHelper.notifyLowBattery(RingApplication.getAppContext());
        }
    }

    private void showLowBatteryDialog(Activity activity) {
        batteryWarningShown = true;
        BatteryReminderDialog batteryReminderDialog = new BatteryReminderDialog(activity);
        batteryReminderDialog.show();
    }

    /**
     * Only the start of charging matters, and only for a measurement tracked by DeviceStatus; one
     * run by ManualMeasureController is left to that controller.
     */
    private void handleCharging(boolean charging) {
        if (!charging) {
            return;
        }
        if (ManualMeasureController.getInstance().isMeasuring()) {
            return;
        }
        if (!DeviceStatus.isMeasuring()) {
            return;
        }
        // The type is read before being reset to 0, so the posted CardState names the measurement
        // that was stopped.
        int measureType = DeviceStatus.getMeasureType();
        DeviceStatus.setMeasuring(false);
        DeviceStatus.setMeasureType(0);
        RingApplication.eventViewModel.measureCardState.postValue(new CardState(measureType, false));
        ManualMeasureLog.logInfo("LEGACY_CHARGING_ABORT", "uiType=" + measureType + " charging=true");
    }
}
