/*
 * Pairs a resting heart rate value with the day it belongs to and its source. It is a mutable bean
 * filled either by the three-argument constructor or by the no-argument one followed by setters.
 */
package com.caltenex.ble.conn.bean;

import com.caltenex.ble.conn.type.CRPHistoryDay;
import com.caltenex.ble.conn.type.CRPRestingHeartRateSource;

public class CRPRestingHeartRateInfo {
    /**
     * 日期
     */
    private CRPHistoryDay historyDay;

    /**
     * 静息心率值
     */
    private int heartRate;

    /**
     * 来源
     */
    private CRPRestingHeartRateSource source;

    /**
     * Leaves historyDay and source null and heartRate 0 until the setters are called.
     */
    public CRPRestingHeartRateInfo() {
    }

    public int getHeartRate() {
        return heartRate;
    }

    public CRPHistoryDay getHistoryDay() {
        return historyDay;
    }

    public CRPRestingHeartRateSource getSource() {
        return source;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public void setHistoryDay(CRPHistoryDay historyDay) {
        this.historyDay = historyDay;
    }

    public void setSource(CRPRestingHeartRateSource source) {
        this.source = source;
    }

    /**
     * historyDay and source are printed through their own toString, or as "null" when unset.
     */
    @Override
    public String toString() {
        return "CRPRestingHeartRateInfo{" +
                "historyDay=" + historyDay +
                ", heartRate=" + heartRate +
                ", source=" + source +
                '}';
    }

    public CRPRestingHeartRateInfo(CRPHistoryDay historyDay, int heartRate, CRPRestingHeartRateSource source) {
        this.historyDay = historyDay;
        this.heartRate = heartRate;
        this.source = source;
    }
}
