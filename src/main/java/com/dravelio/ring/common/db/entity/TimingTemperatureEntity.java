/*
 * Plain holder with one getter and setter per field and a toString; nothing here parses the two
 * reading strings or works out average, min and max from them, so those numbers match the strings
 * only when the caller sets them to.
 */
package com.dravelio.ring.common.db.entity;

import java.util.Date;

/**
 * A day's timed skin temperature readings with their summary.
 */
public class TimingTemperatureEntity {
    private Long id;
    private Date date;
    /**
     * Kept as raw text in whatever format the writer chose; no method here reads or checks it.
     */
    private String temperatureStr;
    private String skinTemperatureStr;
    /**
     * Boxed so an unset summary stays null rather than 0; callers that unbox it must check for
     * null first or get a NullPointerException.
     */
    private Float average;
    private Float min;
    private Float max;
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

    public String getTemperatureStr() {
        return temperatureStr;
    }

    public void setTemperatureStr(String temperatureStr) {
        this.temperatureStr = temperatureStr;
    }

    public String getSkinTemperatureStr() {
        return skinTemperatureStr;
    }

    public void setSkinTemperatureStr(String skinTemperatureStr) {
        this.skinTemperatureStr = skinTemperatureStr;
    }

    public Float getAverage() {
        return average;
    }

    public void setAverage(Float average) {
        this.average = average;
    }

    public Float getMin() {
        return min;
    }

    public void setMin(Float min) {
        this.min = min;
    }

    public Float getMax() {
        return max;
    }

    public void setMax(Float max) {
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
        // Concatenation prints null fields as the word null, and each Date is printed with
        // Date.toString in the default time zone.
        return "TimingTemperatureEntity{" +
                "id=" + id +
                ", date=" + date +
                ", temperatureStr=" + temperatureStr +
                ", skinTemperatureStr=" + skinTemperatureStr +
                ", average=" + average +
                ", min=" + min +
                ", max=" + max +
                ", address=" + address +
                ", updateDate=" + updateDate +
                '}';
    }
}
