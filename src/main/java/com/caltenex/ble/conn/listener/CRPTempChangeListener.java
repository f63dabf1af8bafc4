/*
 * Receives a measured temperature as a float, history info, and the timing type with its interval.
 */
package com.caltenex.ble.conn.listener;

import com.caltenex.ble.conn.bean.CRPHistoryTempInfo;
import com.caltenex.ble.conn.type.CRPTempType;

public interface CRPTempChangeListener {
    void onMeasureComplete(float temp);
    void onHistoryTempChange(CRPHistoryTempInfo info);
    void onTimingState(CRPTempType type, int interval);
}
