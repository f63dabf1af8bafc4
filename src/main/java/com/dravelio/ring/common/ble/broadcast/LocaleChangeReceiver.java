/*
 * Rebuilds the steps notification whenever the system locale changes. One static instance is
 * registered for ACTION_LOCALE_CHANGED only; register must come before unregister, since
 * unregistering a receiver that is not registered throws IllegalArgumentException.
 */
package com.dravelio.ring.common.ble.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.notification.NotificationHelper;

import logging.AppLogger;

public class LocaleChangeReceiver extends BroadcastReceiver {

    public static void register(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
        context.registerReceiver(instance, intentFilter);
    }

    public static void unregister(Context context) {
        context.unregisterReceiver(instance);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        AppLogger.info("onReceive: " + action);
        // The action is only logged; every broadcast triggers the same rebuild.
        NotificationHelper.buildStepsNotification(context);
    }

    private static final LocaleChangeReceiver instance = new LocaleChangeReceiver();
}
