/*
 * Read-only training record: a start time, a separate raw start time and an int type, all set once
 * in the constructor with no conversion.
 */
package com.caltenex.ble.conn.bean;

public class CRPHistoryTrainingInfo {
    private long startTime;
    private long rawStartTime;
    private int type;

    public CRPHistoryTrainingInfo(long startTime, long rawStartTime, int type) {
        this.startTime = startTime;
        this.rawStartTime = rawStartTime;
        this.type = type;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getRawStartTime() {
        return rawStartTime;
    }

    public int getType() {
        return type;
    }
}
