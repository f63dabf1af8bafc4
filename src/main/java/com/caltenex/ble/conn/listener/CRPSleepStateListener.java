/*
 * Receives a sleep state change as a raw int value.
 */
package com.caltenex.ble.conn.listener;

public interface CRPSleepStateListener {
    void onSleepStateChange(int state);
}
