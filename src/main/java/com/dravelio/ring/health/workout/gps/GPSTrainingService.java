/*
 * Keeps a workout running in the background by running as a foreground service with an ongoing
 * notification. Callers use start with a workout type and stop to end it. The type travels as an
 * intent extra that onStartCommand reads to choose the notification. Both stop and onDestroy
 * cancel that notification through NotificationHelper.
 */
package com.dravelio.ring.health.workout.gps;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.content.ContextCompat;

import app.notification.NotificationHelper;

import logging.AppLogger;

/**
 * 后台运行的前台训练服务。
 * 在训练期间显示前台通知，使运动跟踪在应用切到后台后仍可继续运行。
 */
public class GPSTrainingService extends Service {

    /**
     * On Android O and later, ContextCompat uses startForegroundService, which requires the
     * service to call startForeground soon after it starts; onStartCommand does that.
     */
    public static void start(Context context, int workoutType) {
        ContextCompat.startForegroundService(context, buildIntent(context, workoutType));
    }

    public static void stop(Context context) {
        // The -1 extra has no effect here, because stopService matches the service by its
        // component.
        context.stopService(buildIntent(context, -1));
        NotificationHelper.cancelNotification7(context);
    }

    private static Intent buildIntent(Context context, int workoutType) {
        Intent intent = new Intent(context, GPSTrainingService.class);
        intent.putExtra("extra_training_type", workoutType);
        return intent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppLogger.info("onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopForeground(true);
        NotificationHelper.cancelNotification7(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppLogger.info("onStartCommand: " + startId);
        // Under START_STICKY the system may restart the service with a null intent. The type then
        // stays -1, which selects the plain GPS notification.
        int workoutType = -1;
        if (intent != null) {
            workoutType = intent.getIntExtra("extra_training_type", -1);
        }
        startForegroundNotification(workoutType);
        return START_STICKY;
    }

    private void startForegroundNotification(int workoutType) {
        // Only O and later need the foreground call, which matches the versions where
        // startForegroundService is used.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            Notification notification;
            // Any non-negative type gets a workout notification, so type 3 calls
            // createWorkoutNotification(this, 3), while -1 falls back to the GPS-started
            // notification.
            if (workoutType >= 0) {
                notification = NotificationHelper.createWorkoutNotification(this, workoutType);
            } else {
                notification = NotificationHelper.buildGpsStartedNotification(this);
            }
            AppLogger.info("startForeground");
            startForeground(1, notification);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
