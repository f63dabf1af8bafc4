/*
 * Holds one blood pressure reading as plain nullable fields with getters and setters and no
 * checks.
 */
package com.dravelio.ring.common.db.entity;

import java.util.Date;

/**
 * One blood pressure reading: systolic, diastolic and heart rate.
 */
public class BloodPressureEntity {
    private Long id;
    /**
     * The Date is held by reference, so changing a returned Date changes this reading's time.
     */
    private Date date;
    /**
     * sbp and dbp are stored separately with no check that one exceeds the other, and any of the
     * three values can be null.
     */
    private Integer sbp;
    private Integer dbp;
    private Integer hr;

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

    public Integer getSbp() {
        return sbp;
    }

    public void setSbp(Integer sbp) {
        this.sbp = sbp;
    }

    public Integer getDbp() {
        return dbp;
    }

    public void setDbp(Integer dbp) {
        this.dbp = dbp;
    }

    public Integer getHr() {
        return hr;
    }

    public void setHr(Integer hr) {
        this.hr = hr;
    }

    @Override
    public String toString() {
        // Prints all five fields, with null for unset ones.
        return "BloodPressureEntity{" +
                "id=" + id +
                ", date=" + date +
                ", sbp=" + sbp +
                ", dbp=" + dbp +
                ", hr=" + hr +
                '}';
    }
}
