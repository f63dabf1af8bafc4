/*
 * Mutable holder of four daily goals as plain ints: steps, calories, training time and distance,
 * each filled through its setter.
 */
package com.caltenex.ble.conn.bean;

public class CRPDailyGoalsInfo {
    private int steps;
    private int calories;
    private int trainingTime;
    private int distance;

    /**
     * Each goal stays 0 until its setter runs, so a goal that was never set cannot be told apart
     * from a goal of zero.
     */
    public CRPDailyGoalsInfo() {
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
