/*
 * Stores the notification types the band supports, as unsigned integers, and signals listeners
 * that the list changed.
 */
package app.ble.callback;

import com.caltenex.ble.conn.callback.CRPMessageCallback;
import com.dravelio.ring.RingApplication;

import java.util.Arrays;

import logging.AppLogger;
import app.prefs.NotificationSettings;

public class MessageCallback implements CRPMessageCallback {

    private Integer[] toIntegerArray(byte[] data) {
        Integer[] type = new Integer[data.length];
        for (int i = 0; i < data.length; i++) {
            // Masking reads each byte as unsigned, so byte -1 becomes 255 instead of -1.
            type[i] = data[i] & 0xFF;
        }
        return type;
    }

    @Override
    public void onSupportMessageList(byte[] bytes) {
        AppLogger.info("onSupportMessageList: " + Arrays.toString(bytes));
        // A null or empty payload stores nothing and posts no event, so the previous list stays.
        if (bytes != null && bytes.length >= 1) {
            NotificationSettings.setBandNotifications(toIntegerArray(bytes));
            RingApplication.eventViewModel.supportMessageListChanged.postValue(true);
        }
    }
}
