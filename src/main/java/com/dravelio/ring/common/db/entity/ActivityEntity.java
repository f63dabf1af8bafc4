/*
 * Holds one day's activity record as plain fields with getters and setters and no logic of its
 * own. Totals, goals and completion values are stored independently: nothing here derives a
 * completion from a total and a goal, so callers keep them consistent. Every field has a wrapper
 * or reference type and starts as null.
 */
package com.dravelio.ring.common.db.entity;

import java.util.Date;

/**
 * A day's activity totals: steps, distance, calories and active time, with the day's goals and
 * how far each is reached.
 */
public class ActivityEntity {
    /**
     * Boxed types let any field be null; unboxing a null one, as in int s = getSteps(), throws
     * NullPointerException.
     */
    private Long id;
    /**
     * The getters and setters pass Date objects by reference, so changing a returned Date changes
     * this entity's value too.
     */
    private Date date;
    private Integer steps;
    private Float distance;
    /**
     * calories is a Float while goalCalories is an Integer, so comparing the two needs a
     * conversion.
     */
    private Float calories;
    private Integer time;
    private Integer goalSteps;
    private Integer goalCalories;
    private Integer goalDuration;
    /**
     * The three completion values are only stored here; their scale and how they are worked out
     * depend on the code that fills them.
     */
    private Float stepCompletion;
    private Float caloriesCompletion;
    private Float timeCompletion;
    /**
     * A string carried as given; this class neither parses nor checks it.
     */
    private String address;
    /**
     * Kept apart from date, so the day the totals belong to and the time of the last change are
     * separate values.
     */
    private Date updateDate;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Integer getSteps() {
        return steps;
    }

    public void setSteps(Integer steps) {
        this.steps = steps;
    }

    public Float getDistance() {
        return distance;
    }

    public void setDistance(Float distance) {
        this.distance = distance;
    }

    public Float getCalories() {
        return calories;
    }

    public void setCalories(Float calories) {
        this.calories = calories;
    }

    public Integer getTime() {
        return time;
    }

    public void setTime(Integer time) {
        this.time = time;
    }

    public Integer getGoalSteps() {
        return goalSteps;
    }

    public void setGoalSteps(Integer goalSteps) {
        this.goalSteps = goalSteps;
    }

    public Integer getGoalCalories() {
        return goalCalories;
    }

    public void setGoalCalories(Integer goalCalories) {
        this.goalCalories = goalCalories;
    }

    public Integer getGoalDuration() {
        return goalDuration;
    }

    public void setGoalDuration(Integer goalDuration) {
        this.goalDuration = goalDuration;
    }

    public Float getStepCompletion() {
        return stepCompletion;
    }

    public void setStepCompletion(Float stepCompletion) {
        this.stepCompletion = stepCompletion;
    }

    public Float getCaloriesCompletion() {
        return caloriesCompletion;
    }

    public void setCaloriesCompletion(Float caloriesCompletion) {
        this.caloriesCompletion = caloriesCompletion;
    }

    public Float getTimeCompletion() {
        return timeCompletion;
    }

    public void setTimeCompletion(Float timeCompletion) {
        this.timeCompletion = timeCompletion;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Date getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }

    @Override
    public String toString() {
        // Lists every field by name, printing null for unset ones and using Date.toString for the
        // two dates.
        return "ActivityEntity{" +
                "id=" + id +
                ", date=" + date +
                ", steps=" + steps +
                ", distance=" + distance +
                ", calories=" + calories +
                ", time=" + time +
                ", goalSteps=" + goalSteps +
                ", goalCalories=" + goalCalories +
                ", goalDuration=" + goalDuration +
                ", stepCompletion=" + stepCompletion +
                ", caloriesCompletion=" + caloriesCompletion +
                ", timeCompletion=" + timeCompletion +
                ", address=" + address +
                ", updateDate=" + updateDate +
                '}';
    }
}
