/*
 * Read-only pair of long times, time and rawTime, both set by the constructor with no conversion
 * between them.
 */
package com.caltenex.ble.conn.bean;

public class CRPHistorySleepTimeInfo {
    private long time;
    private long rawTime;

    public CRPHistorySleepTimeInfo(long time, long rawTime) {
        this.time = time;
        this.rawTime = rawTime;
    }

    public long getTime() {
        return time;
    }

    public long getRawTime() {
        return rawTime;
    }
}
