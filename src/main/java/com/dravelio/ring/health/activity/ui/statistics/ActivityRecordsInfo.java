/*
 * Holds one day of activity: the day of week, the date, a selected flag, and the actual value,
 * goal and completion percentage for steps, calories and duration. Each value is set on its own,
 * and nothing here derives a percentage from its value and goal. ActivityRecordsAdapter reads the
 * day, the selection and the three percentages. ActivityAchievementChartView reads the date and
 * the raw steps, calories and duration.
 */
package com.dravelio.ring.health.activity.ui.statistics;

import androidx.annotation.Keep;

import java.util.Date;

/**
 * Tells the code shrinker not to remove or rename this class or its members, so any reflective
 * mapping still finds them.
 */
@Keep
public class ActivityRecordsInfo {
    /**
     * ActivityRecordsAdapter uses this value minus one as an array index, so only 1 to 7 display
     * without an exception.
     */
    private int dayOfWeek;
    private Date date;
    // 是否选中
    private boolean isChecked;
    private int steps;
    private int goalSteps;
    private float stepCompletionPercent;
    /**
     * Unlike the int goalCalories, this value is a float. The chart clamps it at zero and the
     * summary rounds the average only when formatting.
     */
    private float calories;
    private int goalCalories;
    private float caloriesCompletionPercent;
    private int duration;
    private int goalDuration;
    private float durationCompletionPercent;

    public float getCalories() {
        return calories;
    }

    public float getCaloriesCompletionPercent() {
        return caloriesCompletionPercent;
    }

    public Date getDate() {
        // Returns a fresh copy, so a caller who mutates the result cannot change the stored date.
        // Null stays null.
        return date == null ? null : new Date(date.getTime());
    }

    public int getDayOfWeek() {
        return dayOfWeek;
    }

    public int getDuration() {
        return duration;
    }

    public float getDurationCompletionPercent() {
        return durationCompletionPercent;
    }

    public int getGoalCalories() {
        return goalCalories;
    }

    public int getGoalDuration() {
        return goalDuration;
    }

    public int getGoalSteps() {
        return goalSteps;
    }

    public float getStepCompletionPercent() {
        return stepCompletionPercent;
    }

    public int getSteps() {
        return steps;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setCalories(float calories) {
        this.calories = calories;
    }

    public void setCaloriesCompletionPercent(float caloriesCompletionPercent) {
        this.caloriesCompletionPercent = caloriesCompletionPercent;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setDate(Date date) {
        // Stores a copy, so later changes to the caller's Date object do not reach this record.
        this.date = date == null ? null : new Date(date.getTime());
    }

    public void setDayOfWeek(int dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setDurationCompletionPercent(float durationCompletionPercent) {
        this.durationCompletionPercent = durationCompletionPercent;
    }

    public void setGoalCalories(int goalCalories) {
        this.goalCalories = goalCalories;
    }

    public void setGoalDuration(int goalDuration) {
        this.goalDuration = goalDuration;
    }

    public void setGoalSteps(int goalSteps) {
        this.goalSteps = goalSteps;
    }

    public void setStepCompletionPercent(float stepCompletionPercent) {
        this.stepCompletionPercent = stepCompletionPercent;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }
}
