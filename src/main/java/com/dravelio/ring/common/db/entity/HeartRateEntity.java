/*
 * Carries one heart rate value with its Date and a separate long time value. The setters store
 * what they are given without checks, and getDate hands back the same Date object, so changing it
 * changes this entity.
 */
package com.dravelio.ring.common.db.entity;

import java.util.Date;

/**
 * One heart rate reading, measured now or read from the ring's history.
 */
public class HeartRateEntity {
    private Long id;
    private Date date;
    /**
     * A primitive int, so an unset reading reads as 0 rather than null.
     */
    private int heartRate;
    private long rawTime;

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

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public long getRawTime() {
        return rawTime;
    }

    public void setRawTime(long rawTime) {
        this.rawTime = rawTime;
    }

    @Override
    public String toString() {
        return "HeartRateEntity{" +
                "id=" + id +
                ", date=" + date +
                ", heartRate=" + heartRate +
                ", rawTime=" + rawTime +
                '}';
    }
}
