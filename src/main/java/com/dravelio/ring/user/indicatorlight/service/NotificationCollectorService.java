package com.dravelio.ring.user.indicatorlight.service;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import app.notification2.NotificationFilter;

/**
 * The notification listener: each notification posted on the phone goes to NotificationFilter,
 * which forwards the ones that are switched on to the ring.
 */
public class NotificationCollectorService extends NotificationListenerService {

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        NotificationFilter.onNotificationPosted(this, sbn.getNotification(), sbn.getPackageName());
    }
}
