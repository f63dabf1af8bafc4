/*
 * Receives sleep data in several forms: a bare CRPSleepInfo, a CRPSleepInfo tagged with its
 * history day, history sleep times, details, chronotype and a sleep-end flag. Both of the first
 * two carry the same type, so only the method called tells them apart.
 */
package com.caltenex.ble.conn.listener;

import com.caltenex.ble.conn.bean.CRPHistorySleepTimeInfo;
import com.caltenex.ble.conn.bean.CRPSleepChronotypeInfo;
import com.caltenex.ble.conn.bean.CRPSleepDetailsInfo;
import com.caltenex.ble.conn.bean.CRPSleepInfo;
import com.caltenex.ble.conn.type.CRPHistoryDay;

import java.util.List;

public interface CRPSleepChangeListener {
    void onSleepInfo(CRPSleepInfo info);
    void onHistorySleepChange(CRPHistoryDay historyDay, CRPSleepInfo info);
    void onHistorySleepListChange(List<CRPHistorySleepTimeInfo> list);
    void onSleepDetails(CRPSleepDetailsInfo info);
    void onSleepChronotype(CRPSleepChronotypeInfo info);
    void onSleepEnd(boolean sleepEnd);
}
