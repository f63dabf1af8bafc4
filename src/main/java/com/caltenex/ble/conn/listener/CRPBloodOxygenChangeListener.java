/*
 * Receives blood oxygen readings, history lists, the supported type and per-day timed series. A
 * class that also implements another listener with onTimingInterval(int) gets one shared method
 * for both.
 */
package com.caltenex.ble.conn.listener;

import com.caltenex.ble.conn.bean.CRPHistoryBloodOxygenInfo;
import com.caltenex.ble.conn.bean.CRPTimingBloodOxygenInfo;
import com.caltenex.ble.conn.type.CRPBloodOxygenType;

import java.util.List;

public interface CRPBloodOxygenChangeListener {
    void onBloodOxygen(int bloodOxygen);
    void onHistoryBloodOxygen(List<CRPHistoryBloodOxygenInfo> list);
    void onSupportBloodOxygenType(CRPBloodOxygenType type);
    void onTimingBloodOxygen(CRPTimingBloodOxygenInfo info);
    void onTimingInterval(int interval);
}
