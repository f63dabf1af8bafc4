/*
 * Read-only list of float temperatures for one history day. The list is stored by reference, so
 * the caller's later edits show through getTempList.
 */
package com.caltenex.ble.conn.bean;

import com.caltenex.ble.conn.type.CRPHistoryDay;

import java.util.List;

public class CRPHistoryTempInfo {
    private CRPHistoryDay historyDay;
    private List<Float> tempList;

    public CRPHistoryTempInfo(CRPHistoryDay historyDay, List<Float> tempList) {
        this.historyDay = historyDay;
        this.tempList = tempList;
    }

    public CRPHistoryDay getHistoryDay() {
        return historyDay;
    }

    public List<Float> getTempList() {
        return tempList;
    }
}
