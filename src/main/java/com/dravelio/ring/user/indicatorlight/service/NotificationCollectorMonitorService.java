package com.dravelio.ring.user.indicatorlight.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.notification2.NotificationListenerHelper;

/**
 * Started once notification access is granted: asks the system to bind the notification listener
 * again, so forwarding resumes after the listener was killed.
 */
public class NotificationCollectorMonitorService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationListenerHelper.requestRebind(this);
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
