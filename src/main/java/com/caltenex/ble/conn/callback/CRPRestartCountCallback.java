/*
 * Receives a restart count as a single int value.
 */
package com.caltenex.ble.conn.callback;

public interface CRPRestartCountCallback {
    void onRestartCount(int count);
}
