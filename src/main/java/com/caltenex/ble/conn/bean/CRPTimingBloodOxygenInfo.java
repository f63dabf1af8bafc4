/*
 * Pairs a history day with a list of integer readings. Both are set once in the constructor, and
 * the list is returned as given, not copied.
 */
package com.caltenex.ble.conn.bean;

import com.caltenex.ble.conn.type.CRPHistoryDay;

import java.util.List;

public class CRPTimingBloodOxygenInfo {
    private CRPHistoryDay historyDay;
    private List<Integer> list;

    public CRPTimingBloodOxygenInfo(CRPHistoryDay historyDay, List<Integer> list) {
        this.historyDay = historyDay;
        this.list = list;
    }

    public CRPHistoryDay getHistoryDay() {
        return historyDay;
    }

    public List<Integer> getList() {
        return list;
    }
}
