/*
 * Read-only stress reading: a Date and a separate long raw time that nothing here ties together,
 * plus the int stress value.
 */
package com.caltenex.ble.conn.bean;

import java.util.Date;

public class CRPHistoryStressInfo {
    private Date date;
    private long rawTime;
    private int stress;

    public CRPHistoryStressInfo(Date date, long rawTime, int stress) {
        this.date = date;
        this.rawTime = rawTime;
        this.stress = stress;
    }

    public Date getDate() {
        return date;
    }

    public long getRawTime() {
        return rawTime;
    }

    public int getStress() {
        return stress;
    }
}
