/*
 * Receives the device RSSI as one int per call.
 */
package com.caltenex.ble.conn.listener;

public interface CRPDeviceRssiListener {
    void onDeviceRssi(int rssi);
}
