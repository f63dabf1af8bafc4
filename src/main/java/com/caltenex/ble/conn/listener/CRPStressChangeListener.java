/*
 * Receives stress as a single int, as history lists and as one day's timed series, plus the timing
 * interval, following the same shape as the HRV listener.
 */
package com.caltenex.ble.conn.listener;

import com.caltenex.ble.conn.bean.CRPHistoryStressInfo;
import com.caltenex.ble.conn.bean.CRPTimingStressInfo;

import java.util.List;

public interface CRPStressChangeListener {
    void onStressChange(int stress);
    void onHistoryStressChange(List<CRPHistoryStressInfo> list);
    void onTimingStress(CRPTimingStressInfo info);
    void onTimingInterval(int interval);
}
