/*
 * Pairs a history day with a list of HRV values. Both are set once in the constructor, and the
 * list is handed back by reference.
 */
package com.caltenex.ble.conn.bean;

import com.caltenex.ble.conn.type.CRPHistoryDay;

import java.util.List;

public class CRPTimingHrvInfo {
    private CRPHistoryDay historyDay;
    private List<Integer> hrvList;

    public CRPTimingHrvInfo(CRPHistoryDay historyDay, List<Integer> hrvList) {
        this.historyDay = historyDay;
        this.hrvList = hrvList;
    }

    public CRPHistoryDay getHistoryDay() {
        return historyDay;
    }

    public List<Integer> getHrvList() {
        return hrvList;
    }
}
