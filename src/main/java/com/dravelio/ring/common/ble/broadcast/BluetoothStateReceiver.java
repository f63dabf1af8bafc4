/*
 * Reacts to the Bluetooth adapter turning on or off. On STATE_ON it schedules
 * BleReconnectScanner's scan, posts true on bluetoothStateEvent and cancels a notification; on
 * STATE_TURNING_OFF it aborts any manual measurement, informs BleConnectionManager, resets the
 * scanner, disables band connection, posts false and, when a MAC address is saved, shows the
 * Bluetooth-disabled notification. STATE_OFF and STATE_TURNING_ON do nothing.
 */
package com.dravelio.ring.common.ble.broadcast;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.ble.BleConnectionManager;
import com.dravelio.ring.common.ble.BleReconnectScanner;
import com.dravelio.ring.common.ble.manager.BandServiceManager;
import com.dravelio.ring.common.ble.measure.ManualMeasureController;

import app.notification.NotificationHelper;

import logging.AppLogger;

import app.prefs.BandSettings;

public class BluetoothStateReceiver extends BroadcastReceiver {

    public static void register(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.setPriority(Integer.MAX_VALUE);
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        context.registerReceiver(instance, intentFilter);
    }

    public static void unregister(Context context) {
        context.unregisterReceiver(instance);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra gives -1, which matches no case, so such a broadcast is only logged.
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
        AppLogger.info("bluetooth state changed:" + state);
        switch (state) {
            case BluetoothAdapter.STATE_OFF:
                break;
            case BluetoothAdapter.STATE_ON:
                onBluetoothOn();

                RingApplication.eventViewModel.bluetoothStateEvent.postValue(true);

                NotificationHelper.cancelNotification8(context);
                break;
            case BluetoothAdapter.STATE_TURNING_OFF:
                // All cleanup runs at TURNING_OFF; the STATE_OFF broadcast that follows does
                // nothing.
                ManualMeasureController.getInstance().onConnectionAbort("BLUETOOTH_TURNING_OFF");
                BleConnectionManager.getInstance().onBluetoothOff();
                onBluetoothTurningOff();

                RingApplication.eventViewModel.bluetoothStateEvent.postValue(false);
                restoreBoundConnection(context);
                break;
            case BluetoothAdapter.STATE_TURNING_ON:
                break;
        }
    }

    private void onBluetoothTurningOff() {
        // Resetting cancels the pending delay and any active scan, so a scan scheduled at the last
        // STATE_ON cannot fire while Bluetooth is off.
        BleReconnectScanner.reset();
        BandServiceManager.setBandConnectEnabled(false);
    }

    private void onBluetoothOn() {
        BleReconnectScanner.scheduleScanThenConnect();
    }

    private void restoreBoundConnection(Context context) {
        // An empty saved MAC address skips the notification.
        if (!TextUtils.isEmpty(BandSettings.getMacAddress())) {
            NotificationHelper.notifyBluetoothDisabled(context);
        }
    }

    private static final BluetoothStateReceiver instance = new BluetoothStateReceiver();
}
