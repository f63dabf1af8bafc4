/*
 * Read-only list of float values for one history day. The list is stored by reference as passed,
 * so the caller's later edits show through its getter.
 */
package com.caltenex.ble.conn.bean;

import com.caltenex.ble.conn.type.CRPHistoryDay;

import java.util.List;

public class CRPPhysicalStrengthInfo {
    private CRPHistoryDay historyDay;
    private List<Float> physicalStrengthList;

    public CRPPhysicalStrengthInfo(CRPHistoryDay historyDay, List<Float> physicalStrengthList) {
        this.historyDay = historyDay;
        this.physicalStrengthList = physicalStrengthList;
    }

    public CRPHistoryDay getHistoryDay() {
        return historyDay;
    }

    public List<Float> getPhysicalStrengthList() {
        return physicalStrengthList;
    }
}
