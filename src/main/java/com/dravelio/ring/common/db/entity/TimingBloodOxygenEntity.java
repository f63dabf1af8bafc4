/*
 * Holds one day's readings as a single string next to their average, minimum and maximum, plus an
 * address string and an update Date. The summary numbers are stored, not computed: nothing here
 * parses the string, so the three summaries must be set again whenever the string changes to stay
 * in step with it.
 */
package com.dravelio.ring.common.db.entity;

import java.util.Date;

/**
 * A day's timed blood oxygen readings with their summary.
 */
public class TimingBloodOxygenEntity {
    private Long id;
    private Date date;
    private String bloodOxygenStr;
    /**
     * average, min and max are primitive ints, so an empty entity reports all three as 0 rather
     * than as missing.
     */
    private int average;
    private int min;
    private int max;
    private String address;
    private Date updateDate;

    public TimingBloodOxygenEntity() {
    }

    /**
     * Takes every field in declaration order, min before max; both are int, so swapping those two
     * arguments compiles without error.
     */
    public TimingBloodOxygenEntity(Long id, Date date, String bloodOxygenStr, int average, int min, int max, String address, Date updateDate) {
        this.id = id;
        this.date = date;
        this.bloodOxygenStr = bloodOxygenStr;
        this.average = average;
        this.min = min;
        this.max = max;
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

    public String getBloodOxygenStr() {
        return bloodOxygenStr;
    }

    public void setBloodOxygenStr(String bloodOxygenStr) {
        this.bloodOxygenStr = bloodOxygenStr;
    }

    public int getAverage() {
        return average;
    }

    public void setAverage(int average) {
        this.average = average;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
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
        // The full readings string is included, so the log line grows with the day's data.
        return "TimingBloodOxygenEntity{" +
                "id=" + id +
                ", date=" + date +
                ", bloodOxygenStr=" + bloodOxygenStr +
                ", average=" + average +
                ", min=" + min +
                ", max=" + max +
                ", address=" + address +
                ", updateDate=" + updateDate +
                '}';
    }
}
