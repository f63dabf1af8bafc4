/*
 * Pairs a history day with a list of stress values. The day is fixed at construction, but setList
 * can replace the whole list, which getList then returns by reference.
 */
package com.caltenex.ble.conn.bean;

import com.caltenex.ble.conn.type.CRPHistoryDay;

import java.util.List;

public class CRPTimingStressInfo {
    private CRPHistoryDay historyDay;
    private List<Integer> list;

    public CRPTimingStressInfo(CRPHistoryDay historyDay, List<Integer> list) {
        this.historyDay = historyDay;
        this.list = list;
    }

    public CRPHistoryDay getHistoryDay() {
        return historyDay;
    }

    public List<Integer> getList() {
        return list;
    }

    public void setList(List<Integer> list) {
        this.list = list;
    }
}
