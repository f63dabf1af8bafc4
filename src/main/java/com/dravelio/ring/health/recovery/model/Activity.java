package com.dravelio.ring.health.recovery.model;

/**
 * Yesterday's activity sent to the recovery workflow; staticTime is the sedentary time in seconds.
 */
public class Activity {
    private Integer steps;
    private int kcal;
    private Integer goalSteps;
    private int staticTime;

    public void setSteps(Integer steps) {
        this.steps = steps;
    }

    public void setKcal(int kcal) {
        this.kcal = kcal;
    }

    public void setGoalSteps(Integer goalSteps) {
        this.goalSteps = goalSteps;
    }

    public void setStaticTime(int staticTime) {
        this.staticTime = staticTime;
    }
}
