/*
 * Holds one day's readings as a string, a boxed average, minimum and maximum, four level counts as
 * primitive ints, an address string and an update Date. It has only the implicit no-argument
 * constructor, so every field is filled through setters.
 */
package com.dravelio.ring.common.db.entity;

import java.util.Date;

/**
 * A day's timed stress readings with their summary and level counts.
 */
public class TimingStressEntity {
    private Long id;
    private Date date;
    private String stressStr;
    /**
     * These three are boxed and start as null, while the four counts below are ints that start at
     * 0, so a record never filled shows counts of 0 but summaries of null.
     */
    private Integer average;
    private Integer min;
    private Integer max;
    /**
     * Four independent counts; nothing here checks them against each other or against the readings
     * in stressStr.
     */
    private int relaxed;
    private int normal;
    private int medium;
    private int stressed;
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

    public String getStressStr() {
        return stressStr;
    }

    /**
     * Setting the string does not update the summaries or counts, so set them together to keep the
     * record consistent.
     */
    public void setStressStr(String stressStr) {
        this.stressStr = stressStr;
    }

    public Integer getAverage() {
        return average;
    }

    public void setAverage(Integer average) {
        this.average = average;
    }

    public Integer getMin() {
        return min;
    }

    public void setMin(Integer min) {
        this.min = min;
    }

    public Integer getMax() {
        return max;
    }

    public void setMax(Integer max) {
        this.max = max;
    }

    public int getRelaxed() {
        return relaxed;
    }

    public void setRelaxed(int relaxed) {
        this.relaxed = relaxed;
    }

    public int getNormal() {
        return normal;
    }

    public void setNormal(int normal) {
        this.normal = normal;
    }

    public int getMedium() {
        return medium;
    }

    public void setMedium(int medium) {
        this.medium = medium;
    }

    public int getStressed() {
        return stressed;
    }

    public void setStressed(int stressed) {
        this.stressed = stressed;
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
        // Unset summaries print as "null" while unset counts print 0.
        return "TimingStressEntity{" +
                "id=" + id +
                ", date=" + date +
                ", stressStr=" + stressStr +
                ", average=" + average +
                ", min=" + min +
                ", max=" + max +
                ", relaxed=" + relaxed +
                ", normal=" + normal +
                ", medium=" + medium +
                ", stressed=" + stressed +
                ", address=" + address +
                ", updateDate=" + updateDate +
                '}';
    }
}
