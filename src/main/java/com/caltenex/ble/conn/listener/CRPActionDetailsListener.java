/*
 * Receives action details as one CRPActionDetailsInfo object per call.
 */
package com.caltenex.ble.conn.listener;

import com.caltenex.ble.conn.bean.CRPActionDetailsInfo;

public interface CRPActionDetailsListener {
    void onActionDetails(CRPActionDetailsInfo info);
}
