/*
 * Read-only snapshot of a recording: its state, a start timestamp, a duration and a content start,
 * all set once by the constructor.
 */
package com.caltenex.ble.conn.bean;

import com.caltenex.ble.conn.type.CRPRecordingState;

public class CRPRecordingStateInfo {
    private CRPRecordingState state;
    /**
     * The start timestamp is an int while duration and contentStart are longs, so this field
     * cannot hold a value above Integer.MAX_VALUE.
     */
    private int startTimestamp;
    private long duration;
    private long contentStart;

    public CRPRecordingStateInfo(CRPRecordingState state, int startTimestamp, long duration, long contentStart) {
        this.state = state;
        this.startTimestamp = startTimestamp;
        this.duration = duration;
        this.contentStart = contentStart;
    }

    public CRPRecordingState getState() {
        return state;
    }

    public int getStartTimestamp() {
        return startTimestamp;
    }

    public long getDuration() {
        return duration;
    }

    public long getContentStart() {
        return contentStart;
    }
}
