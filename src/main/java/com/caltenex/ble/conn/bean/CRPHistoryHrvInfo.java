/*
 * Read-only HRV reading: a Date, a separate long raw time kept beside it, and the int hrv, each
 * fixed by the constructor.
 */
package com.caltenex.ble.conn.bean;

import java.util.Date;

public class CRPHistoryHrvInfo {
    private Date date;
    private long rawTime;
    private int hrv;

    public CRPHistoryHrvInfo(Date date, long rawTime, int hrv) {
        this.date = date;
        this.rawTime = rawTime;
        this.hrv = hrv;
    }

    public Date getDate() {
        return date;
    }

    public long getRawTime() {
        return rawTime;
    }

    public int getHrv() {
        return hrv;
    }
}
