/*
 * Single-method listener told when a sent command gets no response in time, with a timeout info
 * object.
 */
package com.caltenex.ble.conn.listener;

import com.caltenex.ble.conn.bean.CRPCommandTimeoutInfo;

public interface CRPCommandResponseTimeoutListener {

    /**
     * @param commandTimeoutInfo
     */
    void onCommandResponseTimeout(CRPCommandTimeoutInfo commandTimeoutInfo);
}
