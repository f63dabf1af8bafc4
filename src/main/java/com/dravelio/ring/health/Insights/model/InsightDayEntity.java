/*
 * Collects one day's figures for the insight workflow as text fields. It has setters only, so the
 * caller fills it and it is then read as a whole. Any field never set stays null.
 */
package com.dravelio.ring.health.Insights.model;

/**
 * One day's figures sent to the insight workflow, each as text: activity, sleep stages and times, the lowest sleeping heart rate, HRV and the day's tags.
 */
public class InsightDayEntity {
    /**
     * Every value is a String, so units and number formatting are whatever the caller wrote;
     * nothing here parses or checks them.
     */
    private String steps;
    private String calories;
    private String goalSteps;
    private String sedentary;
    private String workoutTime;
    private String sleep;
    private String sleepPeriod;
    private String sleepDeep;
    private String sleepLight;
    private String rem;
    private String sleepAwake;
    private String minSleepHeartRate;
    private String hrv;
    /**
     * Holds one string, so if a day has several tags the caller must join them into it.
     */
    private String tag;

    public void setSteps(String steps) {
        this.steps = steps;
    }

    public void setCalories(String calories) {
        this.calories = calories;
    }

    public void setGoalSteps(String goalSteps) {
        this.goalSteps = goalSteps;
    }

    public void setSedentary(String sedentary) {
        this.sedentary = sedentary;
    }

    public void setWorkoutTime(String workoutTime) {
        this.workoutTime = workoutTime;
    }

    public void setSleep(String sleep) {
        this.sleep = sleep;
    }

    public void setSleepPeriod(String sleepPeriod) {
        this.sleepPeriod = sleepPeriod;
    }

    public void setSleepDeep(String sleepDeep) {
        this.sleepDeep = sleepDeep;
    }

    public void setSleepLight(String sleepLight) {
        this.sleepLight = sleepLight;
    }

    public void setRem(String rem) {
        this.rem = rem;
    }

    public void setSleepAwake(String sleepAwake) {
        this.sleepAwake = sleepAwake;
    }

    public void setMinSleepHeartRate(String minSleepHeartRate) {
        this.minSleepHeartRate = minSleepHeartRate;
    }

    public void setHrv(String hrv) {
        this.hrv = hrv;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
