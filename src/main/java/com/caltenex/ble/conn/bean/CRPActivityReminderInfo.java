/*
 * Mutable activity reminder setting: an on flag, a start hour, an end hour, a period and a steps
 * value. Each is filled through its setter after the no-argument constructor.
 */
package com.caltenex.ble.conn.bean;

public class CRPActivityReminderInfo {
    private boolean enable;
    /**
     * These fields are signed bytes, so a value from 128 to 255 cast in by a caller reads back
     * negative, for example 200 as -56, unless it is masked with 0xFF.
     */
    private byte startHour;
    private byte endHour;
    private byte period;
    private byte steps;

    public CRPActivityReminderInfo() {
    }

    public boolean isEnable() {
        return enable;
    }

    public byte getStartHour() {
        return startHour;
    }

    public byte getEndHour() {
        return endHour;
    }

    public byte getPeriod() {
        return period;
    }

    public byte getSteps() {
        return steps;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setStartHour(byte startHour) {
        this.startHour = startHour;
    }

    public void setEndHour(byte endHour) {
        this.endHour = endHour;
    }

    public void setPeriod(byte period) {
        this.period = period;
    }

    public void setSteps(byte steps) {
        this.steps = steps;
    }
}
