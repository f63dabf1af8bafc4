/*
 * Listener that receives raw test data as bytes.
 */
package com.caltenex.ble.conn.listener;

public interface CRPGomoreTestRawDataListener {
    void onGomoreTestRawData(byte[] bytes);
}
