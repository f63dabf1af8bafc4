/*
 * Runs as a started Android service that keeps the band connection alive, and it does not allow
 * binding. onCreate registers six broadcast receivers and helpers. onDestroy clears the
 * service-manager starting flag, removes the foreground notification, then unregisters the same
 * six. Each start request shows the foreground notification on Android O and later, asks
 * BleConnectionManager to establish the connection, and registers the SMS permission helper again.
 * The static start and stop methods send an explicit intent for this class.
 */
package com.dravelio.ring.common.ble;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.dravelio.ring.common.ble.broadcast.BluetoothPairStateReceiver;
import com.dravelio.ring.common.ble.broadcast.BluetoothStateReceiver;
import com.dravelio.ring.common.ble.broadcast.ScreenReceiver;
import com.dravelio.ring.common.ble.broadcast.TimeChangeReceiver;
import com.dravelio.ring.common.ble.manager.BandServiceManager;
import com.dravelio.ring.user.indicatorlight.PhoneStateReceiver;

import app.indicatorlight.SmsPermissionHelper;
import app.notification.NotificationHelper;

import logging.AppLogger;

public class BandConnectService extends Service {

    private static Intent createIntent(Context context) {
        return new Intent(context, BandConnectService.class);
    }

    public static void stop(Context context) {
        context.stopService(createIntent(context));
    }

    public static void start(Context context) {
        context.startService(createIntent(context));
    }

    private void showForegroundNotification() {
        // Foreground promotion happens only on API 26 and above; on older releases the service
        // runs without the notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification notification = NotificationHelper.buildStepsNotification(this);
            AppLogger.log("startForeground");
            // Uses notification id 1, which must be non-zero for startForeground; onDestroy stops
            // the foreground state and cancels the notification again.
            startForeground(1, notification);
        }
    }

    private void registerReceivers() {
        BluetoothStateReceiver.register(this);
        TimeChangeReceiver.register(this);
        ScreenReceiver.register(this);
        BluetoothPairStateReceiver.register(this);
        PhoneStateReceiver.register(this);
        SmsPermissionHelper.register(this);
    }

    private void unregisterReceivers() {
        BluetoothStateReceiver.unregister(this);
        TimeChangeReceiver.unregister(this);
        ScreenReceiver.unregister(this);
        BluetoothPairStateReceiver.unregister(this);
        PhoneStateReceiver.unregister(this);
        SmsPermissionHelper.unregister(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppLogger.log("onCreate");
        registerReceivers();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BandServiceManager.clearServiceStarting();
        stopForeground(true);
        NotificationHelper.cancelNotification1(this);
        // Undoes the six registrations made in onCreate, in the same order.
        unregisterReceivers();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppLogger.log("onStartCommand: " + startId);
        showForegroundNotification();
        BleConnectionManager.getInstance().establishConnection();
        SmsPermissionHelper.register(this);
        // START_STICKY lets the system recreate the service after it is killed, calling this
        // method with a null intent, which this method never reads.
        return START_STICKY;
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
