/*
 * Receives heart rate as single ints, history lists and timed info. Its onTimingInterval(int)
 * matches the same method in the other listeners, so one implementation serves them all.
 */
package com.caltenex.ble.conn.listener;

import com.caltenex.ble.conn.bean.CRPHeartRateInfo;
import com.caltenex.ble.conn.bean.CRPHistoryHeartRateInfo;

import java.util.List;

public interface CRPHeartRateChangeListener {
    void onHeartRate(int heartRate);
    void onRealtimeHeartRate(int heartRate);
    void onHistoryHeartRate(List<CRPHistoryHeartRateInfo> list);
    void onTimingHeartRate(CRPHeartRateInfo info);
    void onTimingInterval(int interval);
}
