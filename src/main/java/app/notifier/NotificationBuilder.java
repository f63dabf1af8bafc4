/*
 * Wraps NotificationCompat.Builder in a fluent API: with() makes a fresh builder and stores it in
 * the static instance, the setters fill the compat builder, and build() makes the Notification and
 * posts it only when setShow(true) came first. Order matters: setNotificationId must come before
 * setTargetActivity, because the pending intent takes the id at that moment, and every setter must
 * come before build.
 */
package app.notifier;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import notification.PendingIntentFactory;

/**
 * Builds the app's notifications: title and content, icon, defaults, priority and the activity that
 * a tap opens. build() posts the notification under its id when show is set; cancel removes one.
 */
public class NotificationBuilder {
    private static final String CHANNEL_ID = "dahalo_notification";

    /** The builder last made by with(), read by PendingIntentFactory for its context. */
    public static NotificationBuilder instance;

    public final Context context;
    private final NotificationManager notificationManager;
    private final NotificationCompat.Builder builder;
    private int notificationId;
    private boolean show;
    private Notification notification;

    private NotificationBuilder(Context context) {
        // The application context keeps the static instance from holding on to an activity.
        this.context = context.getApplicationContext();
        notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android 8; the check creates this one, named after the app's
        // label, just once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && notificationManager.getNotificationChannel(CHANNEL_ID) == null) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    this.context.getApplicationInfo().loadLabel(this.context.getPackageManager()),
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Auto cancel removes the notification when the user taps it.
        builder = new NotificationCompat.Builder(this.context, CHANNEL_ID).setAutoCancel(true);
    }

    /**
     * Each call replaces the static instance, so PendingIntentFactory sees the most recent
     * builder.
     */
    public static NotificationBuilder with(Context context) {
        instance = new NotificationBuilder(context);
        return instance;
    }

    public NotificationBuilder setPriority(int priority) {
        builder.setPriority(priority);
        return this;
    }

    public NotificationBuilder setTitle(String title) {
        builder.setContentTitle(title);
        return this;
    }

    public NotificationBuilder setTitleRes(int titleRes) {
        return setTitle(context.getString(titleRes));
    }

    public NotificationBuilder setContent(String content) {
        // BigTextStyle lets long content expand past the single collapsed line.
        builder.setContentText(content).setStyle(new NotificationCompat.BigTextStyle().bigText(content));
        return this;
    }

    public NotificationBuilder setContentRes(int contentRes) {
        return setContent(context.getString(contentRes));
    }

    public NotificationBuilder setSmallIcon(int icon) {
        builder.setSmallIcon(icon);
        return this;
    }

    public NotificationBuilder setDefaults(int defaults) {
        builder.setDefaults(defaults);
        return this;
    }

    public NotificationBuilder setNotificationId(int id) {
        // Defaults to 0 until set; read both by setTargetActivityWithExtras and by build.
        notificationId = id;
        return this;
    }

    public NotificationBuilder setShow(boolean show) {
        this.show = show;
        return this;
    }

    public NotificationBuilder setOngoing(boolean ongoing) {
        builder.setOngoing(ongoing);
        return this;
    }

    public NotificationBuilder setTargetActivity(Class<?> target) {
        return setTargetActivityWithExtras(target, null);
    }

    public NotificationBuilder setTargetActivityWithExtras(Class<?> target, Bundle extras) {
        // The factory receives notificationId as it stands now; a later setNotificationId does not
        // change this intent.
        builder.setContentIntent(new PendingIntentFactory(target, extras, notificationId).createPendingIntent());
        return this;
    }

    public NotificationBuilder build() {
        // getNotification returns null until this line has run.
        notification = builder.build();
        if (show) {
            // notify with an id already in use replaces the earlier notification under that id.
            notificationManager.notify(notificationId, notification);
        }
        return this;
    }

    public Notification getNotification() {
        return notification;
    }

    /**
     * Takes any id, not only the one this builder posted.
     */
    public void cancel(int id) {
        notificationManager.cancel(id);
    }
}
