/*
 * Holds one day's readings as a single string, their minimum, maximum and average, five zone
 * counts, an address string and an update Date. All numbers are boxed Integers, so any of them may
 * be null and each must be checked before arithmetic. Nothing here parses the string or derives
 * the summaries from it, so the stored counts and extremes are only as current as the last set
 * call.
 */
package com.dravelio.ring.common.db.entity;

import java.util.Date;

/**
 * A day's timed heart rate readings with their summary and zone counts.
 */
public class TimingHeartRateEntity {
    private Long id;
    private Date date;
    /**
     * Unlike the single reading class, heartRate here is a String holding the whole day's values,
     * not an int.
     */
    private String heartRate;
    private Integer minHeartRate;
    private Integer maxHeartRate;
    private Integer average;
    /**
     * Five separate counts; the class does not check that they add up to anything, and a null
     * count is distinct from a count of 0.
     */
    private Integer lightCount;
    private Integer weightCount;
    private Integer aerobicCount;
    private Integer anaerobicCount;
    private Integer maxCount;
    private String address;
    /**
     * updateDate is kept by reference, so changing the returned Date changes this entity.
     */
    private Date updateDate;

    /**
     * Leaves every field null, so reading a value before it is set gives null rather than 0.
     */
    public TimingHeartRateEntity() {
    }

    /**
     * Thirteen arguments in declaration order, with eight Integer parameters in a row; mixing two
     * of them compiles without error, so check the order when adding or moving a field.
     */
    public TimingHeartRateEntity(Long id, Date date, String heartRate, Integer minHeartRate, Integer maxHeartRate, Integer average, Integer lightCount, Integer weightCount, Integer aerobicCount, Integer anaerobicCount, Integer maxCount, String address, Date updateDate) {
        this.id = id;
        this.date = date;
        this.heartRate = heartRate;
        this.minHeartRate = minHeartRate;
        this.maxHeartRate = maxHeartRate;
        this.average = average;
        this.lightCount = lightCount;
        this.weightCount = weightCount;
        this.aerobicCount = aerobicCount;
        this.anaerobicCount = anaerobicCount;
        this.maxCount = maxCount;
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

    public String getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(String heartRate) {
        this.heartRate = heartRate;
    }

    public Integer getMinHeartRate() {
        return minHeartRate;
    }

    public void setMinHeartRate(Integer minHeartRate) {
        this.minHeartRate = minHeartRate;
    }

    public Integer getMaxHeartRate() {
        return maxHeartRate;
    }

    public void setMaxHeartRate(Integer maxHeartRate) {
        this.maxHeartRate = maxHeartRate;
    }

    public Integer getAverage() {
        return average;
    }

    public void setAverage(Integer average) {
        this.average = average;
    }

    public Integer getLightCount() {
        return lightCount;
    }

    public void setLightCount(Integer lightCount) {
        this.lightCount = lightCount;
    }

    public Integer getWeightCount() {
        return weightCount;
    }

    public void setWeightCount(Integer weightCount) {
        this.weightCount = weightCount;
    }

    public Integer getAerobicCount() {
        return aerobicCount;
    }

    public void setAerobicCount(Integer aerobicCount) {
        this.aerobicCount = aerobicCount;
    }

    public Integer getAnaerobicCount() {
        return anaerobicCount;
    }

    public void setAnaerobicCount(Integer anaerobicCount) {
        this.anaerobicCount = anaerobicCount;
    }

    public Integer getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(Integer maxCount) {
        this.maxCount = maxCount;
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
        // Null fields print as "null", and the full readings string is included.
        return "TimingHeartRateEntity{" +
                "id=" + id +
                ", date=" + date +
                ", heartRate=" + heartRate +
                ", minHeartRate=" + minHeartRate +
                ", maxHeartRate=" + maxHeartRate +
                ", average=" + average +
                ", lightCount=" + lightCount +
                ", weightCount=" + weightCount +
                ", aerobicCount=" + aerobicCount +
                ", anaerobicCount=" + anaerobicCount +
                ", maxCount=" + maxCount +
                ", address=" + address +
                ", updateDate=" + updateDate +
                '}';
    }
}
