/*
 * Holds step totals as plain ints with time, calories and distance; no units or ranges are
 * checked.
 */
package com.caltenex.ble.conn.bean;

public class CRPStepsInfo {
    private int steps;
    private int time;
    private int calories;
    private int distance;

    public CRPStepsInfo(int steps, int time, int calories, int distance) {
        this.steps = steps;
        this.time = time;
        this.calories = calories;
        this.distance = distance;
    }

    /**
     * Leaves time at zero. setTime, the only setter, can fill it in later.
     */
    public CRPStepsInfo(int steps, int calories, int distance) {
        this.steps = steps;
        this.calories = calories;
        this.distance = distance;
    }

    public int getSteps() {
        return steps;
    }

    public int getTime() {
        return time;
    }

    public int getCalories() {
        return calories;
    }

    public int getDistance() {
        return distance;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
