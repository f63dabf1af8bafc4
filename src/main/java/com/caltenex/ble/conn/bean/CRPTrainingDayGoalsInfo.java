/*
 * Holds training-day goals as plain fields, built empty and filled through setters. enable starts
 * false and every number starts at zero, and no value is range-checked.
 */
package com.caltenex.ble.conn.bean;

public class CRPTrainingDayGoalsInfo {
    private boolean enable;
    /**
     * A signed byte, so a code above 127 reads back negative from getTrainingDays; for example,
     * setTrainingDays((byte) 0xFF) returns -1.
     */
    private byte trainingDays;
    private int steps;
    private int calories;
    private int trainingTime;
    private int distance;

    public CRPTrainingDayGoalsInfo() {
    }

    public boolean isEnable() {
        return enable;
    }

    public byte getTrainingDays() {
        return trainingDays;
    }

    public int getSteps() {
        return steps;
    }

    public int getCalories() {
        return calories;
    }

    public int getTrainingTime() {
        return trainingTime;
    }

    public int getDistance() {
        return distance;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setTrainingDays(byte trainingDays) {
        this.trainingDays = trainingDays;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public void setTrainingTime(int trainingTime) {
        this.trainingTime = trainingTime;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }
}
