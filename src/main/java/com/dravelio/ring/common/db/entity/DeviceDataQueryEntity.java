/*
 * Carries a day count plus thirteen Boolean flags, one for each kind of recorded device data such
 * as steps, sleep, heart rate or calories. It is a mutable bean with an all-args constructor, a
 * no-arg constructor, and one getter and one setter per field. It has no equals or hashCode
 * override, so two instances compare by identity even when every field matches.
 */
package com.dravelio.ring.common.db.entity;

public class DeviceDataQueryEntity {
    /**
     * The count is a boxed Long, so it is null after the no-arg constructor or setDays(null), and
     * nothing here checks that it is positive.
     */
    private Long days;
    // 步数总记录
    private Boolean steps;
    // 步数详细记录
    private Boolean stepsDetails;
    // 睡眠记录
    private Boolean sleep;
    // 心率记录
    private Boolean heartRate;
    // 血氧记录
    private Boolean bloodOxygen;
    // 血压记录
    private Boolean bloodPressure;
    // HRV记录
    private Boolean hrv;
    // 体温记录
    private Boolean bodyTemperature;
    // stress
    private Boolean stress;
    //action-数量记录
    private Boolean action;
    // strength 记录
    private Boolean strength;
    // calorie记录
    private Boolean calorie;
    // exercise记录
    private Boolean exercise;

    /**
     * Arguments are positional and follow the field order. Thirteen of them share the Boolean
     * type, so swapping two, such as sleep and heartRate, still compiles and silently selects the
     * wrong records.
     */
    public DeviceDataQueryEntity(Long days, Boolean steps, Boolean stepsDetails,
            Boolean sleep, Boolean heartRate, Boolean bloodOxygen,
            Boolean bloodPressure, Boolean hrv, Boolean bodyTemperature,
            Boolean stress, Boolean action, Boolean strength, Boolean calorie,
            Boolean exercise) {
        this.days = days;
        this.steps = steps;
        this.stepsDetails = stepsDetails;
        this.sleep = sleep;
        this.heartRate = heartRate;
        this.bloodOxygen = bloodOxygen;
        this.bloodPressure = bloodPressure;
        this.hrv = hrv;
        this.bodyTemperature = bodyTemperature;
        this.stress = stress;
        this.action = action;
        this.strength = strength;
        this.calorie = calorie;
        this.exercise = exercise;
    }

    /**
     * Every field starts null here and stays null until its setter runs.
     */
    public DeviceDataQueryEntity() {
    }

    /**
     * Getters return the stored value as it is, null included. Using one directly in an if
     * statement unboxes it and throws NullPointerException when it is null, while
     * Boolean.TRUE.equals(...) treats null as false.
     */
    public Boolean getAction() {
        return this.action;
    }

    public Boolean getBloodOxygen() {
        return this.bloodOxygen;
    }

    public Boolean getBloodPressure() {
        return this.bloodPressure;
    }

    public Boolean getBodyTemperature() {
        return this.bodyTemperature;
    }

    public Boolean getCalorie() {
        return this.calorie;
    }

    public Long getDays() {
        return this.days;
    }

    public Boolean getExercise() {
        return this.exercise;
    }

    public Boolean getHeartRate() {
        return this.heartRate;
    }

    public Boolean getHrv() {
        return this.hrv;
    }

    public Boolean getSleep() {
        return this.sleep;
    }

    public Boolean getSteps() {
        return this.steps;
    }

    public Boolean getStepsDetails() {
        return this.stepsDetails;
    }

    public Boolean getStrength() {
        return this.strength;
    }

    public Boolean getStress() {
        return this.stress;
    }

    /**
     * Setters store the argument unchanged, null included, with no check. Getters and setters are
     * sorted by name, not by field order.
     */
    public void setAction(Boolean action) {
        this.action = action;
    }

    public void setBloodOxygen(Boolean bloodOxygen) {
        this.bloodOxygen = bloodOxygen;
    }

    public void setBloodPressure(Boolean bloodPressure) {
        this.bloodPressure = bloodPressure;
    }

    public void setBodyTemperature(Boolean bodyTemperature) {
        this.bodyTemperature = bodyTemperature;
    }

    public void setCalorie(Boolean calorie) {
        this.calorie = calorie;
    }

    /**
     * Accepts zero, negative or null as given.
     */
    public void setDays(Long days) {
        this.days = days;
    }

    public void setExercise(Boolean exercise) {
        this.exercise = exercise;
    }

    public void setHeartRate(Boolean heartRate) {
        this.heartRate = heartRate;
    }

    public void setHrv(Boolean hrv) {
        this.hrv = hrv;
    }

    public void setSleep(Boolean sleep) {
        this.sleep = sleep;
    }

    public void setSteps(Boolean steps) {
        this.steps = steps;
    }

    public void setStepsDetails(Boolean stepsDetails) {
        this.stepsDetails = stepsDetails;
    }

    public void setStrength(Boolean strength) {
        this.strength = strength;
    }

    public void setStress(Boolean stress) {
        this.stress = stress;
    }

}
