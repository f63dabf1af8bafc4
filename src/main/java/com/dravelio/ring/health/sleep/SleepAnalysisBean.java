/*
 * Holds sleep analysis results as plain mutable fields: efficiency, fall-asleep time, total sleep
 * time, time in bed, mid-sleep time and a goMore flag. Each field has a getter and a setter, and
 * no value is checked.
 */
package com.dravelio.ring.health.sleep;

public class SleepAnalysisBean {

    private int efficiencyValue;
    private int fallAsleepTime;
    private int totalSleepTime;
    private int timeInBed;
    /**
     * A float, unlike the int timing fields beside it.
     */
    private float sleepMidTime;
    private boolean goMore;

    public SleepAnalysisBean(int efficiencyValue, int fallAsleepTime, int totalSleepTime, int timeInBed, float sleepMidTime, boolean goMore) {
        this.efficiencyValue = efficiencyValue;
        this.fallAsleepTime = fallAsleepTime;
        this.totalSleepTime = totalSleepTime;
        this.timeInBed = timeInBed;
        this.sleepMidTime = sleepMidTime;
        this.goMore = goMore;

    }

    /**
     * Leaves the ints at 0 and goMore false, but sets the mid-sleep time to -1 instead of 0. The
     * six-argument constructor has no such default.
     */
    public SleepAnalysisBean() {
        this.sleepMidTime = -1.0f;
    }

    public int getEfficiencyValue() {
        return efficiencyValue;
    }

    public int getFallAsleepTime() {
        return fallAsleepTime;
    }

    public float getSleepMidTime() {
        return sleepMidTime;
    }

    public int getTimeInBed() {
        return timeInBed;
    }

    public int getTotalSleepTime() {
        return totalSleepTime;
    }

    public boolean isGoMore() {
        return goMore;
    }

    public void setEfficiencyValue(int efficiencyValue) {
        this.efficiencyValue = efficiencyValue;
    }

    public void setFallAsleepTime(int fallAsleepTime) {
        this.fallAsleepTime = fallAsleepTime;
    }

    public void setGoMore(boolean goMore) {
        this.goMore = goMore;
    }

    public void setSleepMidTime(float sleepMidTime) {
        this.sleepMidTime = sleepMidTime;
    }

    public void setTimeInBed(int timeInBed) {
        this.timeInBed = timeInBed;
    }

    public void setTotalSleepTime(int totalSleepTime) {
        this.totalSleepTime = totalSleepTime;
    }
}
