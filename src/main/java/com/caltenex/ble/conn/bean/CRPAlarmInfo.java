/*
 * Mutable alarm entry holding an id, an hour and a minute, a repeat mode, an on flag and an
 * optional date.
 */
package com.caltenex.ble.conn.bean;

import java.util.Date;

public class CRPAlarmInfo {
    private int id;
    private int hour;
    private int minute;
    private int repeatMode;
    private boolean enable;
    /**
     * The date is kept apart from hour and minute, and nothing in this class keeps the two
     * consistent.
     */
    private Date date;

    /**
     * With the empty constructor every int starts at 0, enable at false and date at null until the
     * setters run.
     */
    public CRPAlarmInfo() {
    }

    /**
     * This constructor leaves date null; only setDate fills it.
     */
    public CRPAlarmInfo(int id, int hour, int minute, int repeatMode, boolean enable) {
        this.id = id;
        this.hour = hour;
        this.minute = minute;
        this.repeatMode = repeatMode;
        this.enable = enable;
    }

    public int getId() {
        return id;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int getRepeatMode() {
        return repeatMode;
    }

    public boolean isEnable() {
        return enable;
    }

    public Date getDate() {
        return date;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
