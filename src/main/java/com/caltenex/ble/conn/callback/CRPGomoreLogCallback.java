/*
 * Receives log bytes through onGomoreLog, followed by a separate no-argument completion call.
 */
package com.caltenex.ble.conn.callback;

public interface CRPGomoreLogCallback {
    void onGomoreLog(byte[] data);
    void onGomoreLogComplete();
}
