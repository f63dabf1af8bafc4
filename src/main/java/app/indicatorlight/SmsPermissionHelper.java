package app.indicatorlight;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.dravelio.ring.common.ble.manager.BleManager;
import com.dravelio.ring.common.db.entity.MessagePushEntity;

import app.db.proxy.MessagePushRepository;
import logging.AppLogger;

/**
 * SMS forwarding: while SMS notifications are on and READ_SMS is granted, an observer on the SMS
 * store lights the ring (message type 1) once for each new message in the inbox.
 */
public class SmsPermissionHelper {

    private static final Uri SMS_URI = Uri.parse("content://sms");
    private static final Uri INBOX_URI = Uri.parse("content://sms/inbox");
    private static final byte SMS_MESSAGE_TYPE = 1;

    private static SmsObserver observer;

    private SmsPermissionHelper() {
    }

    public static boolean hasReadSmsPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_SMS)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** Registers the observer once; false without READ_SMS or when the SMS store refuses it. */
    public static synchronized boolean registerObserver(Context context) {
        if (!hasReadSmsPermission(context)) {
            return false;
        }
        if (observer != null) {
            return true;
        }
        Context app = context.getApplicationContext();
        SmsObserver smsObserver = new SmsObserver(app);
        try {
            app.getContentResolver().registerContentObserver(SMS_URI, true, smsObserver);
        } catch (SecurityException e) {
            AppLogger.error("SmsObserver register failed: " + e.getMessage());
            return false;
        }
        observer = smsObserver;
        return true;
    }

    public static synchronized void unregisterObserver(Context context) {
        if (observer != null) {
            context.getApplicationContext().getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }
    }

    /** Called when the ring service starts: watches SMS only when SMS notifications are on. */
    public static void register(Context context) {
        MessagePushEntity entity = new MessagePushRepository().getLatest();
        if (entity != null && Boolean.TRUE.equals(entity.getMessageEnable())) {
            registerObserver(context);
        }
    }

    public static void unregister(Context context) {
        unregisterObserver(context);
    }

    private static final class SmsObserver extends ContentObserver {
        private final Context context;
        private long lastMessageId;

        SmsObserver(Context context) {
            super(new Handler(Looper.getMainLooper()));
            this.context = context;
            this.lastMessageId = latestInboxId();
        }

        @Override
        public void onChange(boolean selfChange) {
            // The SMS store reports several changes for one message; only a newer inbox id counts.
            long id = latestInboxId();
            if (id > lastMessageId) {
                lastMessageId = id;
                AppLogger.info("SmsObserver new message: " + id);
                BleManager.getInstance().sendMessage(SMS_MESSAGE_TYPE);
            }
        }

        private long latestInboxId() {
            try (Cursor cursor = context.getContentResolver().query(INBOX_URI,
                    new String[]{"_id"}, null, null, "_id DESC")) {
                return cursor != null && cursor.moveToFirst() ? cursor.getLong(0) : 0L;
            } catch (RuntimeException e) {
                AppLogger.error("SmsObserver query failed: " + e.getMessage());
                return 0L;
            }
        }
    }
}
