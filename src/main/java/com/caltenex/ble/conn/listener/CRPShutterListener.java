/*
 * Receives a shutter event call, or the shutter state as a boolean.
 */
package com.caltenex.ble.conn.listener;

public interface CRPShutterListener {
    void onShutter();
    void onShutterState(boolean on);
}
