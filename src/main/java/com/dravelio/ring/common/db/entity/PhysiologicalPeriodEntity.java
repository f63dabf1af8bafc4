/*
 * Holds one start date and two integer lengths as plain settings; the class does no date
 * arithmetic, so any later date must be worked out from these values elsewhere.
 */
package com.dravelio.ring.common.db.entity;

import java.util.Date;

/**
 * The cycle settings: last menstrual date, menstrual length and cycle length.
 */
public class PhysiologicalPeriodEntity {
    private Long id;
    private Date lastMenstrualDate;
    /**
     * Both lengths are boxed Integers, so null means not set; arithmetic on them must check for
     * null first, or auto-unboxing throws NullPointerException.
     */
    private Integer menstrualPeriod;
    private Integer physiologicalPeriod;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getLastMenstrualDate() {
        return lastMenstrualDate;
    }

    /**
     * The Date is kept by reference, not copied.
     */
    public void setLastMenstrualDate(Date lastMenstrualDate) {
        this.lastMenstrualDate = lastMenstrualDate;
    }

    public Integer getMenstrualPeriod() {
        return menstrualPeriod;
    }

    public void setMenstrualPeriod(Integer menstrualPeriod) {
        this.menstrualPeriod = menstrualPeriod;
    }

    public Integer getPhysiologicalPeriod() {
        return physiologicalPeriod;
    }

    public void setPhysiologicalPeriod(Integer physiologicalPeriod) {
        this.physiologicalPeriod = physiologicalPeriod;
    }

    @Override
    public String toString() {
        return "PhysiologicalPeriodEntity{" +
                "id=" + id +
                ", lastMenstrualDate=" + lastMenstrualDate +
                ", menstrualPeriod=" + menstrualPeriod +
                ", physiologicalPeriod=" + physiologicalPeriod +
                '}';
    }
}
