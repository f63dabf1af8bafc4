/*
 * Holds one blood oxygen reading as plain fields with getters and setters.
 */
package com.dravelio.ring.common.db.entity;

import java.util.Date;

/**
 * One blood oxygen reading, measured now or read from the ring's history.
 */
public class BloodOxygenEntity {
    private Long id;
    private Date date;
    /**
     * A boxed Integer, so a reading can be left null.
     */
    private Integer bloodOxygen;
    /**
     * Unlike the other fields, a primitive long: it starts at 0 instead of null, so an unset raw
     * time cannot be told apart from an explicit 0.
     */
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

    public Integer getBloodOxygen() {
        return bloodOxygen;
    }

    public void setBloodOxygen(Integer bloodOxygen) {
        this.bloodOxygen = bloodOxygen;
    }

    public long getRawTime() {
        return rawTime;
    }

    public void setRawTime(long rawTime) {
        this.rawTime = rawTime;
    }

    @Override
    public String toString() {
        return "BloodOxygenEntity{" +
                "id=" + id +
                ", date=" + date +
                ", bloodOxygen=" + bloodOxygen +
                ", rawTime=" + rawTime +
                '}';
    }
}
