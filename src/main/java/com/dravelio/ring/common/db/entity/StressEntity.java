/*
 * Holds one stress value with its Date and a long time value; it can be built empty and filled by
 * setters, or filled in one constructor call.
 */
package com.dravelio.ring.common.db.entity;

import java.util.Date;

/**
 * One stress reading, measured now or read from the ring's history.
 */
public class StressEntity {
    private Long id;
    private Date date;
    /**
     * Boxed, unlike the int values in the other single-reading classes, so it may be null, and
     * unboxing a null throws.
     */
    private Integer stress;
    private long rawTime;

    public StressEntity() {
    }

    /**
     * Assigns all four fields directly, without copying the Date or checking the value.
     */
    public StressEntity(Long id, Date date, Integer stress, long rawTime) {
        this.id = id;
        this.date = date;
        this.stress = stress;
        this.rawTime = rawTime;
    }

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

    public Integer getStress() {
        return stress;
    }

    public void setStress(Integer stress) {
        this.stress = stress;
    }

    public long getRawTime() {
        return rawTime;
    }

    public void setRawTime(long rawTime) {
        this.rawTime = rawTime;
    }

    @Override
    public String toString() {
        return "StressEntity{" +
                "id=" + id +
                ", date=" + date +
                ", stress=" + stress +
                ", rawTime=" + rawTime +
                '}';
    }
}
