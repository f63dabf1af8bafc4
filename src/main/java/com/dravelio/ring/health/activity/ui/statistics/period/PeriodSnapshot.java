/*
 * Holds one day's steps, calories, distance and duration with its date. The Date is copied both on
 * the way in and on the way out, so no holder can change it through a shared reference.
 */
package com.dravelio.ring.health.activity.ui.statistics.period;

import java.util.Date;

/** 某一日期活动数据的不可变快照。 */
public final class PeriodSnapshot {
    private final Date date;
    private final int steps;
    private final float calories;
    private final float distance;
    private final int duration;

    public PeriodSnapshot(Date date, int steps, float calories, float distance, int duration) {
        // date must not be null; a null date throws NullPointerException here.
        this.date = new Date(date.getTime());
        this.steps = steps;
        this.calories = calories;
        this.distance = distance;
        this.duration = duration;
    }

    public Date getDate() { return new Date(date.getTime()); }
    public int getSteps() { return steps; }
    public float getCalories() { return calories; }
    public float getDistance() { return distance; }
    public int getDuration() { return duration; }

    /**
     * Returns a new snapshot with only the step count replaced and leaves this one unchanged.
     */
    public PeriodSnapshot withSteps(int nextSteps) {
        return new PeriodSnapshot(date, nextSteps, calories, distance, duration);
    }
}
