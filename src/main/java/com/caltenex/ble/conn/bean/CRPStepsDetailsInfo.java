/*
 * Pairs a history day with a list of step counts. Both are fixed at construction, and getStepsList
 * returns the caller's list itself, so later changes to that list show through.
 */
package com.caltenex.ble.conn.bean;

import com.caltenex.ble.conn.type.CRPHistoryDay;

import java.util.List;

public class CRPStepsDetailsInfo {
    private CRPHistoryDay historyDay;
    private List<Integer> stepsList;

    public CRPStepsDetailsInfo(CRPHistoryDay historyDay, List<Integer> stepsList) {
        this.historyDay = historyDay;
        this.stepsList = stepsList;
    }

    public CRPHistoryDay getHistoryDay() {
        return historyDay;
    }

    public List<Integer> getStepsList() {
        return stepsList;
    }
}
