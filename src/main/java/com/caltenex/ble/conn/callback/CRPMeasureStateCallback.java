/*
 * Receives a measuring state as a single int, without decoding it.
 */
package com.caltenex.ble.conn.callback;

public interface CRPMeasureStateCallback {
    void onMeasuring(int state);
}
