/*
 * Receives a battery value on its own, or together with a status, as ints.
 */
package com.caltenex.ble.conn.listener;

public interface CRPBatteryListener {
    void onBattery(int battery);
    void onRealTimeBattery(int battery, int status);
}
