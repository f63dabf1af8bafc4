/*
 * Holds one dated step record for an address: steps, calories and exercise duration as strings, an
 * int timeInterval and an update date. Values pass through the accessors and constructors
 * unchanged, with no parsing or unit conversion.
 */
package com.dravelio.ring.common.db.entity;

import java.util.Date;

public class TimingStepsEntity {

    private Long id;

    private Date date;
    /**
     * steps, calories and exerciseDuration are stored as text, and any numeric reading of them
     * happens outside this class.
     */
    private String steps;
    private String calories;
    private String exerciseDuration;
    /**
     * Primitive, so it defaults to 0 when set by neither the constructor nor the setter.
     */
    private int timeInterval;

    private String address;
    private Date updateDate;

    /**
     * Leaves every object field null and timeInterval at 0.
     */
    public TimingStepsEntity() {
    }

    public String getAddress() {
        return address;
    }

    public String getCalories() {
        return calories;
    }

    public Date getDate() {
        return date;
    }

    public String getExerciseDuration() {
        return exerciseDuration;
    }

    public Long getId() {
        return this.id;
    }

    public String getSteps() {
        return steps;
    }

    public int getTimeInterval() {
        return timeInterval;
    }

    public Date getUpdateDate() {
        return updateDate;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCalories(String calories) {
        this.calories = calories;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setExerciseDuration(String exerciseDuration) {
        this.exerciseDuration = exerciseDuration;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setSteps(String steps) {
        this.steps = steps;
    }

    public void setTimeInterval(int timeInterval) {
        this.timeInterval = timeInterval;
    }

    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }

    /**
     * Omits calories and exerciseDuration, so those values do not appear in log output built from
     * this method.
     */
    @Override
    public String toString() {
        return "TimingStepsEntity{" +
                "id=" + id +
                ", date=" + date +
                ", steps='" + steps + '\'' +
                ", timeInterval=" + timeInterval +
                ", address='" + address + '\'' +
                ", updateDate=" + updateDate +
                '}';
    }

    /**
     * Parameters follow declaration order; the three adjacent String parameters for steps,
     * calories and exerciseDuration can be swapped without a compile error.
     */
    public TimingStepsEntity(Long id, Date date, String steps, String calories,
                             String exerciseDuration, int timeInterval, String address,
                             Date updateDate) {
        this.id = id;
        this.date = date;
        this.steps = steps;
        this.calories = calories;
        this.exerciseDuration = exerciseDuration;
        this.timeInterval = timeInterval;
        this.address = address;
        this.updateDate = updateDate;
    }
}
