/*
 * Receives an enable flag together with a heart rate value.
 */
package com.caltenex.ble.conn.callback;

public interface CRPHeartRateAlertCallback {
    void onHeartRateAlert(boolean enable, int hr);
}
