package com.dravelio.ring.common.db.entity;

/**
 * The cycle reminder settings: the time of day and which phases remind.
 */
public class PhysiologicalRemindEntity {
    private Long id;
    private Boolean enable;
    private int hour;
    private int minute;
    private boolean menstrual;
    private boolean ovulation;
    private boolean ovulationDay;
    private boolean ovulationEnd;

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

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public boolean getMenstrual() {
        return menstrual;
    }

    public void setMenstrual(boolean menstrual) {
        this.menstrual = menstrual;
    }

    public boolean getOvulation() {
        return ovulation;
    }

    public void setOvulation(boolean ovulation) {
        this.ovulation = ovulation;
    }

    public boolean getOvulationDay() {
        return ovulationDay;
    }

    public void setOvulationDay(boolean ovulationDay) {
        this.ovulationDay = ovulationDay;
    }

    public boolean getOvulationEnd() {
        return ovulationEnd;
    }

    public void setOvulationEnd(boolean ovulationEnd) {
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
