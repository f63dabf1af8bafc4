/*
 * Receives the SOS state as a single boolean enable flag.
 */
package com.caltenex.ble.conn.callback;

public interface CRPSosStateCallback {
    void onSosState(boolean enable);
}
