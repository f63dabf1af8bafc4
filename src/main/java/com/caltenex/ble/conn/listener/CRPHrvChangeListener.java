/*
 * Receives HRV as a single int, as history lists and as one day's timed series, plus the timing
 * interval.
 */
package com.caltenex.ble.conn.listener;

import com.caltenex.ble.conn.bean.CRPHistoryHrvInfo;
import com.caltenex.ble.conn.bean.CRPTimingHrvInfo;

import java.util.List;

public interface CRPHrvChangeListener {
    void onHrv(int hrv);
    void onHistoryHrv(List<CRPHistoryHrvInfo> list);
    void onTimingHrv(CRPTimingHrvInfo info);
    void onTimingInterval(int interval);
}
