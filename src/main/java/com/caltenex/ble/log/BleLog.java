package com.caltenex.ble.log;

import android.util.Log;

/**
 * The BLE SDK's log. Lines are written only while {@link #isPrint} is on, to the installed
 * {@link #logger}, or to logcat while none is installed.
 */
public final class BleLog {

    private static final String TAG = "BleLog";

    public static boolean isPrint = false;

    public static Logger logger;

    private BleLog() {
    }

    public static void i(String msg) {
        if (!isPrint) {
            return;
        }
        Logger current = logger;
        if (current != null) {
            current.i(msg);
        } else {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void d(String msg) {
        if (!isPrint) {
            return;
        }
        Logger current = logger;
        if (current != null) {
            current.d(msg);
        } else {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (!isPrint) {
            return;
        }
        Logger current = logger;
        if (current != null) {
            current.e(msg);
        } else {
            Log.e(TAG, String.valueOf(msg));
        }
    }
}
