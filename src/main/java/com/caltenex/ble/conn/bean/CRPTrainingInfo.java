/*
 * Carries one workout record as plain fields: a type code, three timestamps, an active duration,
 * step, distance and calorie totals, a goal given as two ints, and a heart rate list. The record
 * is built empty and filled through setters. No field is derived from another, and nothing is
 * validated.
 */
package com.caltenex.ble.conn.bean;

import java.util.List;

public class CRPTrainingInfo {
    private int type;
    private long startTime;
    private long endTime;
    /**
     * Kept beside startTime as a separate value. Nothing here relates the two, so setting one
     * leaves the other unchanged.
     */
    private long rawStartTime;
    /**
     * An int kept apart from the timestamps, so it is not endTime minus startTime unless the code
     * that fills it makes it so.
     */
    private int validTime;
    private int steps;
    private int distance;
    private int calories;
    /**
     * A raw int, not a CRPGoalsType; mapping it to a constant is left to whoever reads this
     * object.
     */
    private int goalType;
    private int goalValue;
    /**
     * Null until setHrList is called; the list is stored and returned by reference.
     */
    private List<Integer> hrList;

    public CRPTrainingInfo() {
    }

    public int getType() {
        return type;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getRawStartTime() {
        return rawStartTime;
    }

    public int getValidTime() {
        return validTime;
    }

    public int getSteps() {
        return steps;
    }

    public int getDistance() {
        return distance;
    }

    public int getCalories() {
        return calories;
    }

    public int getGoalType() {
        return goalType;
    }

    public int getGoalValue() {
        return goalValue;
    }

    public List<Integer> getHrList() {
        return hrList;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setRawStartTime(long rawStartTime) {
        this.rawStartTime = rawStartTime;
    }

    public void setValidTime(int validTime) {
        this.validTime = validTime;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public void setGoalType(int goalType) {
        this.goalType = goalType;
    }

    public void setGoalValue(int goalValue) {
        this.goalValue = goalValue;
    }

    public void setHrList(List<Integer> hrList) {
        this.hrList = hrList;
    }
}
