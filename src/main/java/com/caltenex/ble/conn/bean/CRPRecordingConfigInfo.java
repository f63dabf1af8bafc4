/*
 * Read-only recording setting: whether recording is on and a duration in minutes, both fixed at
 * construction.
 */
package com.caltenex.ble.conn.bean;

public class CRPRecordingConfigInfo {
    private boolean enable;
    private int durationMinutes;

    public CRPRecordingConfigInfo(boolean enable, int durationMinutes) {
        this.enable = enable;
        this.durationMinutes = durationMinutes;
    }

    public boolean isEnable() {
        return enable;
    }

    public int getDurationMinutes() {
        return durationMinutes;
    }
}
