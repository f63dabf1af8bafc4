/*
 * Holds one day's readings as a string with Float average, maximum and minimum, an address string
 * and an update Date. The summaries are stored alongside the string rather than computed from it,
 * so they keep whatever was last set.
 */
package com.dravelio.ring.common.db.entity;

import java.util.Date;

/**
 * A day's timed HRV readings with their summary.
 */
public class TimingHrvEntity {
    private Long id;
    private Date date;
    private String hrvStr;
    /**
     * Float rather than Integer, so fractional values survive; all three are boxed and null until
     * set.
     */
    private Float average;
    private Float max;
    private Float min;
    private String address;
    private Date updateDate;

    public TimingHrvEntity() {
    }

    /**
     * The order here is average, max, min, unlike the min-then-max order in the other daily
     * classes; all three are Float, so a swap compiles without error.
     */
    public TimingHrvEntity(Long id, Date date, String hrvStr, Float average, Float max, Float min, String address, Date updateDate) {
        this.id = id;
        this.date = date;
        this.hrvStr = hrvStr;
        this.average = average;
        this.max = max;
        this.min = min;
        this.address = address;
        this.updateDate = updateDate;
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

    public String getHrvStr() {
        return hrvStr;
    }

    public void setHrvStr(String hrvStr) {
        this.hrvStr = hrvStr;
    }

    public Float getAverage() {
        return average;
    }

    public void setAverage(Float average) {
        this.average = average;
    }

    public Float getMax() {
        return max;
    }

    public void setMax(Float max) {
        this.max = max;
    }

    public Float getMin() {
        return min;
    }

    public void setMin(Float min) {
        this.min = min;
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

    @Override
    public String toString() {
        // Prints max before min, matching the field order.
        return "TimingHrvEntity{" +
                "id=" + id +
                ", date=" + date +
                ", hrvStr=" + hrvStr +
                ", average=" + average +
                ", max=" + max +
                ", min=" + min +
                ", address=" + address +
                ", updateDate=" + updateDate +
                '}';
    }
}
