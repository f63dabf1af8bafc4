/*
 * Read-only heart rate reading: a Date, a separate long raw time kept beside it, and the int hr,
 * each fixed by the constructor.
 */
package com.caltenex.ble.conn.bean;

import java.util.Date;

public class CRPHistoryHeartRateInfo {
    private Date date;
    private long rawTime;
    private int hr;

    public CRPHistoryHeartRateInfo(Date date, long rawTime, int hr) {
        this.date = date;
        this.rawTime = rawTime;
        this.hr = hr;
    }

    public Date getDate() {
        return date;
    }

    public long getRawTime() {
        return rawTime;
    }

    public int getHr() {
        return hr;
    }
}
