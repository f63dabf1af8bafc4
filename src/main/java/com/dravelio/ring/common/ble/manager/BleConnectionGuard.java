/*
 * Runs a task only when the connection manager reports a connection, returning that state so
 * callers know whether it ran.
 */
package com.dravelio.ring.common.ble.manager;

import com.dravelio.ring.common.ble.BleConnectionManager;

public class BleConnectionGuard {

    private BleConnectionGuard() {
    }

    public static boolean runIfConnected(BleTask task) {
        boolean connected = BleConnectionManager.getInstance().isConnected();
        if (connected) {
            task.call();
        }
        return connected;
    }
}
