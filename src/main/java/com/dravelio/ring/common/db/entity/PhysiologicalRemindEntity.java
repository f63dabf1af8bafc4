/*
 * Holds a main switch, a time of day split into hour and minute, and four per-phase switches, all
 * boxed so each can be null. The fields are independent: turning the main switch off does not
 * clear the phase switches, and no setter checks the hour or minute range.
 */
package com.dravelio.ring.common.db.entity;

/**
 * The cycle reminder settings: the time of day and which phases remind.
 */
public class PhysiologicalRemindEntity {
    private Long id;
    private Boolean enable;
    /**
     * Hour and minute are stored apart, so a reminder at 21:05 is hour 21 and minute 5; values
     * outside 0 to 23 and 0 to 59 are accepted as given.
     */
    private Integer hour;
    private Integer minute;
    /**
     * Four independent switches, so any mix of them can be on at once; a null one throws
     * NullPointerException if unboxed in a condition.
     */
    private Boolean menstrual;
    private Boolean ovulation;
    private Boolean ovulationDay;
    private Boolean ovulationEnd;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Boolean getEnable() {
        return enable;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    public Integer getHour() {
        return hour;
    }

    public void setHour(Integer hour) {
        this.hour = hour;
    }

    public Integer getMinute() {
        return minute;
    }

    public void setMinute(Integer minute) {
        this.minute = minute;
    }

    public Boolean getMenstrual() {
        return menstrual;
    }

    public void setMenstrual(Boolean menstrual) {
        this.menstrual = menstrual;
    }

    public Boolean getOvulation() {
        return ovulation;
    }

    public void setOvulation(Boolean ovulation) {
        this.ovulation = ovulation;
    }

    public Boolean getOvulationDay() {
        return ovulationDay;
    }

    public void setOvulationDay(Boolean ovulationDay) {
        this.ovulationDay = ovulationDay;
    }

    public Boolean getOvulationEnd() {
        return ovulationEnd;
    }

    public void setOvulationEnd(Boolean ovulationEnd) {
        this.ovulationEnd = ovulationEnd;
    }

    @Override
    public String toString() {
        return "PhysiologicalRemindEntity{" +
                "id=" + id +
                ", enable=" + enable +
                ", hour=" + hour +
                ", minute=" + minute +
                ", menstrual=" + menstrual +
                ", ovulation=" + ovulation +
                ", ovulationDay=" + ovulationDay +
                ", ovulationEnd=" + ovulationEnd +
                '}';
    }
}
