/*
 * Holds a cycle prediction: two day counts and two lists of Long dates, one for ovulation and one
 * for menstrual starts. Values come either from the four-argument constructor, or from setters
 * after the no-argument one, which leaves the counts at 0 and both lists null. The lists are kept
 * and returned by reference, with no check on their length or order, or on how the counts relate
 * to them.
 */
package com.caltenex.ble.conn.bean;

import java.util.List;

public class CRPGomoreMenstrualPredictionInfo {

    private int ovulationIntervalDays;
    private int menstrualCycleDays;
    private List<Long> ovulationDates;
    private List<Long> menstrualStartDates;

    /**
     * The two int counts come first, in the order ovulationIntervalDays then menstrualCycleDays,
     * so swapping them compiles but stores each in the other's field.
     */
    public CRPGomoreMenstrualPredictionInfo(int ovulationIntervalDays, int menstrualCycleDays,
            List<Long> ovulationDates, List<Long> menstrualStartDates) {
        this.ovulationIntervalDays = ovulationIntervalDays;
        this.menstrualCycleDays = menstrualCycleDays;
        this.ovulationDates = ovulationDates;
        this.menstrualStartDates = menstrualStartDates;
    }

    public CRPGomoreMenstrualPredictionInfo() {
    }

    public int getMenstrualCycleDays() {
        return menstrualCycleDays;
    }

    public List<Long> getMenstrualStartDates() {
        return menstrualStartDates;
    }

    public List<Long> getOvulationDates() {
        return ovulationDates;
    }

    public int getOvulationIntervalDays() {
        return ovulationIntervalDays;
    }

    public void setMenstrualCycleDays(int menstrualCycleDays) {
        this.menstrualCycleDays = menstrualCycleDays;
    }

    public void setMenstrualStartDates(List<Long> menstrualStartDates) {
        this.menstrualStartDates = menstrualStartDates;
    }

    public void setOvulationDates(List<Long> ovulationDates) {
        this.ovulationDates = ovulationDates;
    }

    public void setOvulationIntervalDays(int ovulationIntervalDays) {
        this.ovulationIntervalDays = ovulationIntervalDays;
    }

    @Override
    public String toString() {
        return "CRPGomoreMenstrualPredictionInfo{" +
                "ovulationIntervalDays=" + ovulationIntervalDays +
                ", menstrualCycleDays=" + menstrualCycleDays +
                ", ovulationDates=" + ovulationDates +
                ", menstrualStartDates=" + menstrualStartDates +
                '}';
    }
}
