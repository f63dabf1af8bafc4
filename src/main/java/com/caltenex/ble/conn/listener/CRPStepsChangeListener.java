/*
 * Receives current steps, steps for a given history day, and per-day step details. The step totals
 * reuse CRPStepsInfo, whose time stays zero when built without it.
 */
package com.caltenex.ble.conn.listener;

import com.caltenex.ble.conn.bean.CRPStepsDetailsInfo;
import com.caltenex.ble.conn.bean.CRPStepsInfo;
import com.caltenex.ble.conn.type.CRPHistoryDay;

public interface CRPStepsChangeListener {
    void onCurrentSteps(CRPStepsInfo info);
    void onHistorySteps(CRPHistoryDay historyDay, CRPStepsInfo info);
    void onHistoryStepsDetails(CRPStepsDetailsInfo info);
}
