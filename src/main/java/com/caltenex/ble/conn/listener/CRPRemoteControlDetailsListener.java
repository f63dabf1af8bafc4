/*
 * Receives an int end value, a single-touch flag and a remote control type together.
 */
package com.caltenex.ble.conn.listener;

import com.caltenex.ble.conn.type.CRPRemoteControlType;

public interface CRPRemoteControlDetailsListener {
    void onRemoteControlDetails(int controlEnd, boolean singleTouchEnable, CRPRemoteControlType type);
}
