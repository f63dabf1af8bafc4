/*
 * Holds one sleep segment as fixed minute counts for deep, light, REM, awake and nap time,
 * together with clock values, a type code, a GoMore flag, an optional detail string and a raw
 * timestamp. SleepRecordCalculator reads these to pick the primary segment, add up in-bed time and
 * build stage totals.
 */
package com.dravelio.ring.health.sleep.domain.model;

import androidx.annotation.Nullable;

import java.util.Date;

public final class SleepRecord {

    @Nullable
    private final Date date;
    private final int deep;
    private final int light;
    private final int awake;
    private final int rem;
    private final int napTime;
    private final int wakeUpTime;
    private final int fallAsleepTime;
    /**
     * SleepRecordCalculator compares this against its type codes, where 0 marks a whole-night
     * segment and 2 a nap.
     */
    private final int sleepType;
    private final int bedtime;
    private final boolean goMore;
    @Nullable
    private final String detail;
    private final long rawTime;

    public SleepRecord(@Nullable Date date,
                       int deep,
                       int light,
                       int awake,
                       int rem,
                       int napTime,
                       int wakeUpTime,
                       int fallAsleepTime,
                       int sleepType,
                       int bedtime,
                       boolean goMore,
                       @Nullable String detail,
                       long rawTime) {
        // Copies the mutable Date here and in getDate, so neither the caller's Date nor a returned
        // one can change the record.
        this.date = date == null ? null : new Date(date.getTime());
        this.deep = deep;
        this.light = light;
        this.awake = awake;
        this.rem = rem;
        this.napTime = napTime;
        this.wakeUpTime = wakeUpTime;
        this.fallAsleepTime = fallAsleepTime;
        this.sleepType = sleepType;
        this.bedtime = bedtime;
        this.goMore = goMore;
        this.detail = detail;
        this.rawTime = rawTime;
    }

    public int getAwake() {
        return awake;
    }

    public int getBedtime() {
        return bedtime;
    }

    @Nullable
    public Date getDate() {
        return date == null ? null : new Date(date.getTime());
    }

    public int getDeep() {
        return deep;
    }

    @Nullable
    public String getDetail() {
        return detail;
    }

    public int getFallAsleepTime() {
        return fallAsleepTime;
    }

    public int getLight() {
        return light;
    }

    public int getNapTime() {
        return napTime;
    }

    public long getRawTime() {
        return rawTime;
    }

    public int getRem() {
        return rem;
    }

    public int getSleepType() {
        return sleepType;
    }

    /**
     * Counts nap minutes but not awake minutes, unlike the in-bed time in SleepRecordCalculator:
     * deep 90, light 200, REM 60, nap 0 and awake 30 give 350 here but 380 in bed.
     */
    public int getTotalTime() {
        return deep + light + rem + napTime;
    }

    public int getWakeUpTime() {
        return wakeUpTime;
    }

    public boolean isGoMore() {
        return goMore;
    }
}
