/*
 * Groups one history day with two integer lists. Both lists are kept as passed, with no copy, no
 * null check and no check that their lengths match. None of the fields can change after
 * construction.
 */
package com.caltenex.ble.conn.bean;

import com.caltenex.ble.conn.type.CRPHistoryDay;

import java.util.List;

public class CRPVoltageInfo {
    private CRPHistoryDay historyDay;
    private List<Integer> voltageList;
    private List<Integer> secondVoltageList;

    public CRPVoltageInfo(CRPHistoryDay historyDay, List<Integer> voltageList, List<Integer> secondVoltageList) {
        this.historyDay = historyDay;
        this.voltageList = voltageList;
        this.secondVoltageList = secondVoltageList;
    }

    public CRPHistoryDay getHistoryDay() {
        return historyDay;
    }

    public List<Integer> getVoltageList() {
        return voltageList;
    }

    public List<Integer> getSecondVoltageList() {
        return secondVoltageList;
    }
}
