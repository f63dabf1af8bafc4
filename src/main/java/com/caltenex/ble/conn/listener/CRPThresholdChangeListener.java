/*
 * Receives two threshold ints, plus no-argument air and wear test completion calls.
 */
package com.caltenex.ble.conn.listener;

public interface CRPThresholdChangeListener {
    void onThreshold(int first, int second);
    void onAirTestComplete();
    void onWearTestComplete();
}
