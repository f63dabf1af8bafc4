/*
 * Receives a firmware version as a String in a single call.
 */
package com.caltenex.ble.conn.callback;

public interface CRPFirmwareVersionCallback {
    void onVersion(String version);
}
