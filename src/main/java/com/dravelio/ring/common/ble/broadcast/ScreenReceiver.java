/*
 * Passes screen-on, screen-off and user-unlock broadcasts into the app. For each broadcast the
 * action string is logged, posted on screenActionEvent and saved through ScreenState, in that
 * order, using one statically held receiver instance.
 */
package com.dravelio.ring.common.ble.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.dravelio.ring.RingApplication;

import logging.AppLogger;

import app.prefs.ScreenState;

public class ScreenReceiver extends BroadcastReceiver {
    public static void register(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(instance, intentFilter);
    }

    public static void unregister(Context context) {
        context.unregisterReceiver(instance);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppLogger.debug("ScreenReceiver intent: " + intent.getAction());
        String action = intent.getAction();
        // The three branches only choose a log line; the posting and saving below run for every
        // received action.
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            AppLogger.error("开屏");
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            AppLogger.error("锁屏");
        } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
            AppLogger.error("解锁");
        }

        RingApplication.eventViewModel.screenActionEvent.postValue(action);

        ScreenState.setScreenState(action);
    }

    /**
     * Register and unregister both use this one object, so unregister removes the receiver that
     * register added.
     */
    private static final ScreenReceiver instance = new ScreenReceiver();
}
