/*
 * Holds one sleep record: start and end as minutes of the day, four stage durations, type and flag
 * fields, and text detail. Besides plain accessors it derives three values: getTotalTime sums the
 * stage minutes with null counted as zero, and the two format methods turn the minute counts into
 * "HH:mm" strings through the shared formatMinutes helper. Setters store values unchanged, so
 * nothing keeps the stage minutes consistent with the start and end times.
 */
package com.dravelio.ring.common.db.entity;

import java.util.Date;
import java.util.Locale;

/**
 * One sleep record: its times in minutes of the day, stage minutes, type (0 night, 2 nap), the
 * GoMore flag and the detail text.
 */
public class SleepEntity {
    private Long id;
    private Date date;
    /**
     * Both times are primitive ints, so a record that was never filled reads 0, which formats as
     * "00:00".
     */
    private int fallAsleepTime;
    private int wakeUpTime;
    /**
     * The stage fields are boxed and start as null; getTotalTime counts a null stage as 0 rather
     * than throwing.
     */
    private Integer deep;
    private Integer light;
    private Integer rem;
    private Integer awake;
    /**
     * napTime alone starts at 0 instead of null, so a new record reports no nap rather than
     * unknown.
     */
    private Integer napTime = 0;
    private Float completion;
    private Integer sleepType;
    private Boolean isGoMore;
    private long rawTime;
    /**
     * The two long time fields are separate and both 0 until set; nothing here converts between
     * them.
     */
    private long gomoreTimestamp;
    private Integer bedtime;
    private Integer sleepChronotype;
    private String detail;
    private String address;
    private Date updateDate;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public int getFallAsleepTime() {
        return fallAsleepTime;
    }

    public void setFallAsleepTime(int fallAsleepTime) {
        this.fallAsleepTime = fallAsleepTime;
    }

    public int getWakeUpTime() {
        return wakeUpTime;
    }

    public void setWakeUpTime(int wakeUpTime) {
        this.wakeUpTime = wakeUpTime;
    }

    public Integer getDeep() {
        return deep;
    }

    public void setDeep(Integer deep) {
        this.deep = deep;
    }

    public Integer getLight() {
        return light;
    }

    public void setLight(Integer light) {
        this.light = light;
    }

    public Integer getRem() {
        return rem;
    }

    public void setRem(Integer rem) {
        this.rem = rem;
    }

    public Integer getAwake() {
        return awake;
    }

    public void setAwake(Integer awake) {
        this.awake = awake;
    }

    public Integer getNapTime() {
        return napTime;
    }

    public void setNapTime(Integer napTime) {
        this.napTime = napTime;
    }

    public Float getCompletion() {
        return completion;
    }

    public void setCompletion(Float completion) {
        this.completion = completion;
    }

    public Integer getSleepType() {
        return sleepType;
    }

    public void setSleepType(Integer sleepType) {
        this.sleepType = sleepType;
    }

    public Boolean getIsGoMore() {
        return isGoMore;
    }

    public void setIsGoMore(Boolean isGoMore) {
        this.isGoMore = isGoMore;
    }

    public long getRawTime() {
        return rawTime;
    }

    public void setRawTime(long rawTime) {
        this.rawTime = rawTime;
    }

    public long getGomoreTimestamp() {
        return gomoreTimestamp;
    }

    public void setGomoreTimestamp(long gomoreTimestamp) {
        this.gomoreTimestamp = gomoreTimestamp;
    }

    public Integer getBedtime() {
        return bedtime;
    }

    public void setBedtime(Integer bedtime) {
        this.bedtime = bedtime;
    }

    public Integer getSleepChronotype() {
        return sleepChronotype;
    }

    public void setSleepChronotype(Integer sleepChronotype) {
        this.sleepChronotype = sleepChronotype;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Date getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }

    /**
     * Deep, light and REM minutes together; awake time and naps are left out.
     */
    public int getTotalTime() {
        // With deep 90, light 210 and rem 60 the sum is 360 whatever awake holds; if rem is null
        // the result is 300 instead of an exception.
        return valueOf(deep) + valueOf(light) + valueOf(rem);
    }

    /**
     * fallAsleepTime as "HH:mm"; it counts minutes from midnight.
     */
    public String getFallAsleepTimeFormat() {
        // A fallAsleepTime of 1395 formats as "23:15".
        return formatMinutes(fallAsleepTime);
    }

    /**
     * Same conversion for the end time: 450 becomes "07:30", and 1470 wraps past midnight to
     * "00:30".
     */
    public String getWakeUpTimeFormat() {
        return formatMinutes(wakeUpTime);
    }

    /**
     * Turns a null stage value into 0, so the sum in getTotalTime never unboxes null.
     */
    private static int valueOf(Integer minutes) {
        return minutes == null ? 0 : minutes;
    }

    private static String formatMinutes(int minutes) {
        // Hours are minutes / 60 taken modulo 24 and minutes are the remainder by 60, each padded
        // to two digits, so 605 gives "10:05". Locale.US keeps the digits ASCII whatever the
        // default locale.
        return String.format(Locale.US, "%02d:%02d", minutes / 60 % 24, minutes % 60);
    }
    @Override
    public String toString() {
        return "SleepEntity{" +
                "id=" + id +
                ", date=" + date +
                ", fallAsleepTime=" + fallAsleepTime +
                ", wakeUpTime=" + wakeUpTime +
                ", deep=" + deep +
                ", light=" + light +
                ", rem=" + rem +
                ", awake=" + awake +
                ", napTime=" + napTime +
                ", completion=" + completion +
                ", sleepType=" + sleepType +
                ", isGoMore=" + isGoMore +
                ", rawTime=" + rawTime +
                ", gomoreTimestamp=" + gomoreTimestamp +
                ", bedtime=" + bedtime +
                ", sleepChronotype=" + sleepChronotype +
                ", detail=" + detail +
                ", address=" + address +
                ", updateDate=" + updateDate +
                '}';
    }
}
