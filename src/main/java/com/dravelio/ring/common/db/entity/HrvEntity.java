/*
 * Has the same shape as the single heart rate reading: an id, a Date, an int value and a long time
 * value, all stored as given with no checks or copies.
 */
package com.dravelio.ring.common.db.entity;

import java.util.Date;

/**
 * One HRV reading, measured now or read from the ring's history.
 */
public class HrvEntity {
    private Long id;
    private Date date;
    /**
     * Primitive, so a new entity reports 0 until setHrv is called, and that 0 cannot be told apart
     * from a real zero.
     */
    private int hrv;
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

    public int getHrv() {
        return hrv;
    }

    public void setHrv(int hrv) {
        this.hrv = hrv;
    }

    public long getRawTime() {
        return rawTime;
    }

    public void setRawTime(long rawTime) {
        this.rawTime = rawTime;
    }

    @Override
    public String toString() {
        return "HrvEntity{" +
                "id=" + id +
                ", date=" + date +
                ", hrv=" + hrv +
                ", rawTime=" + rawTime +
                '}';
    }
}
