/*
 * Sends the phone's current time to the band after time, time-zone or date changes, rebuilds the
 * steps notification and, on a date change, posts true on dateChangedEvent. In the first minute of
 * the hour the send is deferred on a main-looper Handler through one shared runnable, which a
 * newer broadcast or unregister can drop.
 */
package com.dravelio.ring.common.ble.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.ble.manager.BandCommandManager;

import app.notification.NotificationHelper;

import java.util.Calendar;

import logging.AppLogger;

public class TimeChangeReceiver extends BroadcastReceiver {

    public static void register(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
        intentFilter.addAction(Intent.ACTION_DATE_CHANGED);
        context.registerReceiver(instance, intentFilter);
    }

    public static void unregister(Context context) {
        // Removing the pending send first keeps a deferred send from reaching the band after
        // unregistering.
        instance.handler.removeCallbacks(instance.sendTimeRunnable);
        context.unregisterReceiver(instance);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppLogger.info("TimeChangeReceiver onReceive: " + intent.getAction());
        scheduleCurrentTimeSend();
        NotificationHelper.buildStepsNotification(context);
        if (Intent.ACTION_DATE_CHANGED.equals(intent.getAction())) {
            RingApplication.eventViewModel.dateChangedEvent.postValue(true);
        }
    }

    /**
     * Sends the current time to the band right away, or after the delay
     * given by {@link MinuteAligner#msUntilNextMinute(Calendar)}.
     */
    private void scheduleCurrentTimeSend() {
        long msUntilNextMinute = MinuteAligner.msUntilNextMinute(Calendar.getInstance());
        // Dropping the earlier runnable leaves at most one deferred send. For example, at
        // 10:00:15.250 the delay is 60000 - 15000 - 250 = 44750 ms, so the time goes out at
        // 10:01:00.000; at 10:05 the delay is 0 and it goes out now.
        handler.removeCallbacks(sendTimeRunnable);
        if (msUntilNextMinute == 0L) {
            BandCommandManager.getInstance().sendCurrentTime();
        } else {
            AppLogger.info("TimeChangeReceiver defer sendCurrentTime: " + msUntilNextMinute);
            handler.postDelayed(sendTimeRunnable, msUntilNextMinute);
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable sendTimeRunnable =
            () -> BandCommandManager.getInstance().sendCurrentTime();

    private static final TimeChangeReceiver instance = new TimeChangeReceiver();
}
