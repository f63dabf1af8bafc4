package com.dravelio.ring.common.db.entity;

import java.util.Date;

/**
 * Row of ACTIVITY_ENTITY.
 */
public class ActivityEntity {
    private Long id;
    private Date date;
    private Integer steps;
    private Float distance;
    private Float calories;
    private Integer time;
    private Integer goalSteps;
    private Integer goalCalories;
    private Integer goalDuration;
    private float stepCompletion;
    private float caloriesCompletion;
    private float timeCompletion;
    private String address;
    private Date updateDate;

    public ActivityEntity() {
    }

    public ActivityEntity(Long id, Date date, Integer steps, Float distance, Float calories, Integer time, Integer goalSteps, Integer goalCalories, Integer goalDuration, float stepCompletion, float caloriesCompletion, float timeCompletion, String address, Date updateDate) {
        this.id = id;
        this.date = date;
        this.steps = steps;
        this.distance = distance;
        this.calories = calories;
        this.time = time;
        this.goalSteps = goalSteps;
        this.goalCalories = goalCalories;
        this.goalDuration = goalDuration;
        this.stepCompletion = stepCompletion;
        this.caloriesCompletion = caloriesCompletion;
        this.timeCompletion = timeCompletion;
        this.address = address;
        this.updateDate = updateDate;
    }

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

    public float getStepCompletion() {
        return stepCompletion;
    }

    public void setStepCompletion(float stepCompletion) {
        this.stepCompletion = stepCompletion;
    }

    public float getCaloriesCompletion() {
        return caloriesCompletion;
    }

    public void setCaloriesCompletion(float caloriesCompletion) {
        this.caloriesCompletion = caloriesCompletion;
    }

    public float getTimeCompletion() {
        return timeCompletion;
    }

    public void setTimeCompletion(float timeCompletion) {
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
