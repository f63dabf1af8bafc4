package com.caltenex.ble.conn.callback;

/**
 * Receives the serial number reported by the device, as a string.
 */
public interface CRPDeviceSNCallback {
    /**
     * Device Serial Number Callback
     *
     * @param deviceSN Device Serial Number
     */
    void onDeviceSN(String deviceSN);

}
