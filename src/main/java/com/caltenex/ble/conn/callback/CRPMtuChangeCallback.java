/*
 * Receives the new MTU as an int in a single call.
 */
package com.caltenex.ble.conn.callback;

public interface CRPMtuChangeCallback {
    void onMtuChange(int mtu);
}
