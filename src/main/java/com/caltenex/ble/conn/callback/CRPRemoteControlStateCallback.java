/*
 * Receives a no-argument call when a remote control send succeeds.
 */
package com.caltenex.ble.conn.callback;

public interface CRPRemoteControlStateCallback {
    void onSendSuccess();
}
