/*
 * Records one result as an int type code, a nullable Integer bedtime, a confidence flag and the
 * Date it was saved. The setters store values unchanged.
 */
package com.dravelio.ring.common.db.entity;

import java.util.Date;

/**
 * A chronotype result: the type, the bedtime it suggests and the day it was saved.
 */
public class SleepChronotypeEntity {
    private Long id;
    private Date saveDate;
    /**
     * A primitive int that defaults to 0, so an entity that was never filled reads as type code 0.
     */
    private int sleepChronotype;
    /**
     * Boxed, unlike the type code, so it may be null; check it before unboxing.
     */
    private Integer bedtime;
    private boolean highConfidence;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getSaveDate() {
        return saveDate;
    }

    public void setSaveDate(Date saveDate) {
        this.saveDate = saveDate;
    }

    public int getSleepChronotype() {
        return sleepChronotype;
    }

    public void setSleepChronotype(int sleepChronotype) {
        this.sleepChronotype = sleepChronotype;
    }

    public Integer getBedtime() {
        return bedtime;
    }

    public void setBedtime(Integer bedtime) {
        this.bedtime = bedtime;
    }

    /**
     * Defaults to false, so a result that was never marked reads as low confidence.
     */
    public boolean getHighConfidence() {
        return highConfidence;
    }

    public void setHighConfidence(boolean highConfidence) {
        this.highConfidence = highConfidence;
    }

    @Override
    public String toString() {
        return "SleepChronotypeEntity{" +
                "id=" + id +
                ", saveDate=" + saveDate +
                ", sleepChronotype=" + sleepChronotype +
                ", bedtime=" + bedtime +
                ", highConfidence=" + highConfidence +
                '}';
    }
}
