/*
 * Read-only blood oxygen reading: a Date and a separate long raw time that nothing here ties
 * together, plus the int value bo.
 */
package com.caltenex.ble.conn.bean;

import java.util.Date;

public class CRPHistoryBloodOxygenInfo {
    private Date date;
    private long rawTime;
    private int bo;

    public CRPHistoryBloodOxygenInfo(Date date, long rawTime, int bo) {
        this.date = date;
        this.rawTime = rawTime;
        this.bo = bo;
    }

    public Date getDate() {
        return date;
    }

    public long getRawTime() {
        return rawTime;
    }

    public int getBo() {
        return bo;
    }
}
