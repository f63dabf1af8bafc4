/*
 * A plain mutable holder for one workout row: callers fill it through the setters and the list and
 * statistics views read it back through the getters. No setter checks its argument and no field is
 * derived from another, so anything left unset keeps Java's default of 0, false or null.
 */
package workout;

import java.util.Date;

/**
 * One workout row of the record lists and the activity statistics pages. type is the map
 * provider the route was recorded with (0 AMap, 1 Google), trainingType the training type code.
 */
public class WorkoutItem {

    private int id;
    private String name;
    private int iconRes;
    /**
     * Whole kilocalories; setCalories rounds the fractional value it is given into this field.
     */
    private int calories;
    private int steps;
    private int duration;
    private int heartRate;
    /**
     * Holds the caller's Date object itself, so later changes to that Date show through
     * getStartDate.
     */
    private Date startDate;
    private boolean detected;
    private int type;
    private int trainingType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public int getCalories() {
        return calories;
    }

    /**
     * Stored calories are fractional; lists show whole kilocalories.
     */
    public void setCalories(float calories) {
        // Math.round goes to the nearest whole number with halves rounding up: 210.4f gives 210
        // and 210.5f gives 211.
        this.calories = Math.round(calories);
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public boolean isDetected() {
        return detected;
    }

    public void setDetected(boolean detected) {
        this.detected = detected;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTrainingType() {
        return trainingType;
    }

    public void setTrainingType(int trainingType) {
        this.trainingType = trainingType;
    }
}
