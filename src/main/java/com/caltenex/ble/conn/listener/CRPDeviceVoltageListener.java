/*
 * Receives history voltage data as one CRPVoltageInfo object.
 */
package com.caltenex.ble.conn.listener;

import com.caltenex.ble.conn.bean.CRPVoltageInfo;

public interface CRPDeviceVoltageListener {
    void onHistoryVoltage(CRPVoltageInfo info);
}
