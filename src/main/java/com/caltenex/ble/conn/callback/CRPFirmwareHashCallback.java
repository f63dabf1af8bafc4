/*
 * Receives a firmware hash as a String in a single call.
 */
package com.caltenex.ble.conn.callback;

public interface CRPFirmwareHashCallback {
    void onHash(String hash);
}
