/*
 * Holds one dated strength record for an address: a strength string, a nullable Float max and an
 * update date. The class stores these values as given and never parses or validates them.
 */
package com.dravelio.ring.common.db.entity;

import java.util.Date;

public class TimingPhysicalStrengthEntity {
    private Long id;

    private Date date;
    /**
     * Kept as an opaque string; this class never splits or parses it.
     */
    private String strengthStr;
    /**
     * Boxed, so it is null until set, and reading it into a primitive float needs a null check.
     */
    private Float max;
    private String address;
    private Date updateDate;

    public TimingPhysicalStrengthEntity() {
    }

    /**
     * Stores each argument unchanged, in declaration order.
     */
    public TimingPhysicalStrengthEntity(Long id, Date date, String strengthStr, Float max,
            String address, Date updateDate) {
        this.id = id;
        this.date = date;
        this.strengthStr = strengthStr;
        this.max = max;
        this.address = address;
        this.updateDate = updateDate;
    }

    public String getAddress() {
        return address;
    }

    public Date getDate() {
        return date;
    }

    public Long getId() {
        return this.id;
    }

    public Float getMax() {
        return max;
    }

    public String getStrengthStr() {
        return strengthStr;
    }

    public Date getUpdateDate() {
        return updateDate;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMax(Float max) {
        this.max = max;
    }

    public void setStrengthStr(String strengthStr) {
        this.strengthStr = strengthStr;
    }

    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }

    /**
     * The strengthStr value appears under the label temperatureStr in this output, so log searches
     * need that label.
     */
    @Override
    public String toString() {
        return "TimingPhysicalStrengthEntity{" +
                "id=" + id +
                ", date=" + date +
                ", temperatureStr='" + strengthStr + '\'' +
                ", max=" + max +
                ", address='" + address + '\'' +
                ", updateDate=" + updateDate +
                '}';
    }
}
