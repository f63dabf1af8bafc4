/*
 * Receives whether the device is worn as a single boolean.
 */
package com.caltenex.ble.conn.listener;

public interface CRPWearStateChangeListener {
    void onWearStateChange(boolean worn);
}
