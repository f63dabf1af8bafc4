/*
 * Receives a notification count and a packet loss count together.
 */
package com.caltenex.ble.conn.callback;

public interface CRPSendCmdCountCallback {
    void onSendCmdCount(int notificationCount, int packetLossCount);
}
