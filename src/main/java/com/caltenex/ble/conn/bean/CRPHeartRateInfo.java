/*
 * Read-only heart rate series: a start time, the list of values, a time interval and the history
 * day it belongs to, all fixed at construction.
 */
package com.caltenex.ble.conn.bean;

import com.caltenex.ble.conn.type.CRPHistoryDay;

import java.util.List;

public class CRPHeartRateInfo {
    private long startTime;
    private List<Integer> hrList;
    private int timeInterval;
    private CRPHistoryDay historyDay;

    public CRPHeartRateInfo(long startTime, List<Integer> hrList, int timeInterval, CRPHistoryDay historyDay) {
        this.startTime = startTime;
        // The list is kept by reference, so changes the caller makes to it afterwards show through
        // getHrList.
        this.hrList = hrList;
        this.timeInterval = timeInterval;
        this.historyDay = historyDay;
    }

    public long getStartTime() {
        return startTime;
    }

    public List<Integer> getHrList() {
        return hrList;
    }

    public int getTimeInterval() {
        return timeInterval;
    }

    public CRPHistoryDay getHistoryDay() {
        return historyDay;
    }
}
