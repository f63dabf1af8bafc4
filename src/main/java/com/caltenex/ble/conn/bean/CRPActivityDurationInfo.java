/*
 * Pairs a CRPHistoryDay value with a list of integer durations, both set through the constructor
 * or replaced through setters, and prints them via toString. Neither value is checked or copied,
 * so null is stored as given and later changes made to the list by whoever holds it show up here.
 */
package com.caltenex.ble.conn.bean;

import com.caltenex.ble.conn.type.CRPHistoryDay;

import java.util.List;

public class CRPActivityDurationInfo {
    private CRPHistoryDay historyDay;
    private List<Integer> activityDurationList;

    public CRPActivityDurationInfo(CRPHistoryDay historyDay, List<Integer> activityDurationList) {
        this.historyDay = historyDay;
        this.activityDurationList = activityDurationList;
    }

    public List<Integer> getActivityDurationList() {
        return activityDurationList;
    }

    public CRPHistoryDay getHistoryDay() {
        return historyDay;
    }

    public void setActivityDurationList(List<Integer> activityDurationList) {
        this.activityDurationList = activityDurationList;
    }

    public void setHistoryDay(CRPHistoryDay historyDay) {
        this.historyDay = historyDay;
    }

    @Override
    public String toString() {
        return "CRPActivityDurationInfo{" +
                "historyDay=" + historyDay +
                ", activityDurationList=" + activityDurationList +
                '}';
    }
}
