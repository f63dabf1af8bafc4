/*
 * Sends an incoming-call signal to the ring over BLE through one lazily created instance.
 * sendIncomingNumber logs the number, keeps it in phoneNumber, then calls sendIncomingSignal,
 * which writes a single byte through BleManager; the byte sent is 0 whatever the number.
 */
package app.notification2;

import android.content.Context;

import com.dravelio.ring.common.ble.manager.BleManager;

import logging.AppLogger;

/**
 * 来电提醒
 */
public class IncomingCallNotifier {

    private boolean active = false;

    private String phoneNumber;

    public static IncomingCallNotifier getInstance() {
        // InstanceHolder is only initialized on the first call here, and JVM class initialization
        // creates INSTANCE exactly once even across threads.
        return InstanceHolder.get();
    }


    private void sendIncomingSignal() {
        AppLogger.log("sendIncoming ");
        int value = 0;
        AppLogger.log("hj phone = " + value);
        BleManager.getInstance().sendMessage((byte) value);
    }

    public void sendIncomingNumber(Context context, String number) {
        AppLogger.log("sendIncomingNumber: " +number);
        this.phoneNumber = number;

        sendIncomingSignal();
    }

    private IncomingCallNotifier() {
    }

    private static class InstanceHolder {
        private static final IncomingCallNotifier INSTANCE = new IncomingCallNotifier();

        static IncomingCallNotifier get() {
            return INSTANCE;
        }
    }
}
