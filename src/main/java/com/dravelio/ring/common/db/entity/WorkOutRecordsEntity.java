/*
 * Carries every value of one workout as plain fields, with a no-argument constructor, a
 * constructor that sets all fields at once, one getter and setter per field, copy and toString. No
 * method checks or derives any value: totals, heart rate zone minutes and the list strings stay
 * exactly as the caller set them. Only rawTime and goalValue are primitives, so they start at 0 on
 * the no-argument path while every other field starts as null. copy lets one instance take over
 * another's contents field by field.
 */
package com.dravelio.ring.common.db.entity;

import java.util.Date;

/**
 * One workout: its times, totals, heart rate zones, goal and state.
 */
public class WorkOutRecordsEntity {
    /**
     * Boxed, so it stays null after the no-argument constructor until a caller sets it.
     */
    private Long id;
    /**
     * Primitive long, so it can never be null and reads 0 until set, unlike the boxed timeStamp
     * and saveTime.
     */
    private long rawTime;
    private String address;
    private Integer trainingId;
    /**
     * startDate and endDate are independent, and no check keeps endDate after startDate.
     */
    private Date startDate;
    private Date endDate;
    private Integer distance;
    private Float calories;
    /**
     * Step count and distance are whole numbers while calories and climb are Floats; each of them
     * may be null.
     */
    private Integer step;
    private String intensity;
    /**
     * Boxed Boolean: getIsDetected can return null, and unboxing that in a condition such as if
     * (entity.getIsDetected()) throws NullPointerException.
     */
    private Boolean isDetected;
    private Long timeStamp;
    private Integer saveType;
    private Boolean isShow;
    private Integer heartRate;
    private String filePath;
    private Integer type;
    private Integer trainingType;
    private Float climb;
    /**
     * Held apart from the start and end dates and never worked out from them, so a 30-minute span
     * and a trainingSeconds of 1800 agree only if the caller made them so.
     */
    private Integer trainingSeconds;
    private Integer averageStepFrequency;
    /**
     * Kept as one string rather than a list; its separator and format are not set by this class,
     * and nothing here checks it against averageStepFrequency.
     */
    private String stepFrequencyList;
    private Float averageStepStride;
    private String stepStrideList;
    /**
     * Like the other list strings, stored as given with no parsing or length check.
     */
    private String hrList;
    private Boolean supportHeartRateList;
    /**
     * minHr and maxHr are set by the caller, are not derived from hrList, and no code here keeps
     * minHr at or below maxHr.
     */
    private Integer minHr;
    private Integer maxHr;
    /**
     * The five zone minute fields are independent; no code here sums them or checks them against
     * trainingSeconds.
     */
    private Integer lightMinutes;
    private Integer weightMinutes;
    private Integer aerobicMinutes;
    private Integer anaerobicMinutes;
    private Integer maxMinutes;
    private Integer goalType;
    /**
     * Primitive float, so it reads 0.0 when never set, and a null Float passed to the all-args
     * constructor throws NullPointerException when it is unboxed.
     */
    private float goalValue;
    /**
     * An integer state code with no meaning given in this class; copy and the all-args constructor
     * pass it through unchanged.
     */
    private Integer trainingState;
    private Long saveTime;
    /**
     * The start fields are held apart from distance, calories and step; nothing in this class
     * subtracts or combines them.
     */
    private Integer startDistance;
    private Float startCalories;
    private Integer startStep;

    /**
     * Leaves every boxed field null, and rawTime and goalValue at 0.
     */
    public WorkOutRecordsEntity() {
    }

    /**
     * Assigns each parameter to the field of the same name, in declaration order; Date arguments
     * are stored by reference, so later changes to a passed Date show through this entity.
     */
    public WorkOutRecordsEntity(Long id, long rawTime, String address, Integer trainingId, Date startDate, Date endDate, Integer distance, Float calories, Integer step, String intensity, Boolean isDetected, Long timeStamp, Integer saveType, Boolean isShow, Integer heartRate, String filePath, Integer type, Integer trainingType, Float climb, Integer trainingSeconds, Integer averageStepFrequency, String stepFrequencyList, Float averageStepStride, String stepStrideList, String hrList, Boolean supportHeartRateList, Integer minHr, Integer maxHr, Integer lightMinutes, Integer weightMinutes, Integer aerobicMinutes, Integer anaerobicMinutes, Integer maxMinutes, Integer goalType, float goalValue, Integer trainingState, Long saveTime, Integer startDistance, Float startCalories, Integer startStep) {
        this.id = id;
        this.rawTime = rawTime;
        this.address = address;
        this.trainingId = trainingId;
        this.startDate = startDate;
        this.endDate = endDate;
        this.distance = distance;
        this.calories = calories;
        this.step = step;
        this.intensity = intensity;
        this.isDetected = isDetected;
        this.timeStamp = timeStamp;
        this.saveType = saveType;
        this.isShow = isShow;
        this.heartRate = heartRate;
        this.filePath = filePath;
        this.type = type;
        this.trainingType = trainingType;
        this.climb = climb;
        this.trainingSeconds = trainingSeconds;
        this.averageStepFrequency = averageStepFrequency;
        this.stepFrequencyList = stepFrequencyList;
        this.averageStepStride = averageStepStride;
        this.stepStrideList = stepStrideList;
        this.hrList = hrList;
        this.supportHeartRateList = supportHeartRateList;
        this.minHr = minHr;
        this.maxHr = maxHr;
        this.lightMinutes = lightMinutes;
        this.weightMinutes = weightMinutes;
        this.aerobicMinutes = aerobicMinutes;
        this.anaerobicMinutes = anaerobicMinutes;
        this.maxMinutes = maxMinutes;
        this.goalType = goalType;
        this.goalValue = goalValue;
        this.trainingState = trainingState;
        this.saveTime = saveTime;
        this.startDistance = startDistance;
        this.startCalories = startCalories;
        this.startStep = startStep;
    }

    /**
     * Returns null for an entity that no caller has given an id.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Returns 0 rather than null when rawTime was never set, so callers cannot tell an unset value
     * from a real zero.
     */
    public long getRawTime() {
        return rawTime;
    }

    public void setRawTime(long rawTime) {
        this.rawTime = rawTime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Integer getTrainingId() {
        return trainingId;
    }

    public void setTrainingId(Integer trainingId) {
        this.trainingId = trainingId;
    }

    public Date getStartDate() {
        return startDate;
    }

    /**
     * Stores the caller's Date object itself, so mutating it afterwards with setTime also changes
     * this entity's start.
     */
    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Integer getDistance() {
        return distance;
    }

    public void setDistance(Integer distance) {
        this.distance = distance;
    }

    public Float getCalories() {
        return calories;
    }

    public void setCalories(Float calories) {
        this.calories = calories;
    }

    public Integer getStep() {
        return step;
    }

    public void setStep(Integer step) {
        this.step = step;
    }

    public String getIntensity() {
        return intensity;
    }

    public void setIntensity(String intensity) {
        this.intensity = intensity;
    }

    public Boolean getIsDetected() {
        return isDetected;
    }

    /**
     * Stores whatever is passed, including null, with no default applied.
     */
    public void setIsDetected(Boolean isDetected) {
        this.isDetected = isDetected;
    }

    public Long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public Integer getSaveType() {
        return saveType;
    }

    public void setSaveType(Integer saveType) {
        this.saveType = saveType;
    }

    /**
     * Returns the boxed value as stored, which may be null.
     */
    public Boolean getIsShow() {
        return isShow;
    }

    public void setIsShow(Boolean isShow) {
        this.isShow = isShow;
    }

    public Integer getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(Integer heartRate) {
        this.heartRate = heartRate;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * Keeps the path as a plain string; nothing here checks that a file exists at it.
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getTrainingType() {
        return trainingType;
    }

    public void setTrainingType(Integer trainingType) {
        this.trainingType = trainingType;
    }

    public Float getClimb() {
        return climb;
    }

    public void setClimb(Float climb) {
        this.climb = climb;
    }

    /**
     * May return null; a caller that adds it to other durations must check first or unboxing
     * throws.
     */
    public Integer getTrainingSeconds() {
        return trainingSeconds;
    }

    public void setTrainingSeconds(Integer trainingSeconds) {
        this.trainingSeconds = trainingSeconds;
    }

    public Integer getAverageStepFrequency() {
        return averageStepFrequency;
    }

    public void setAverageStepFrequency(Integer averageStepFrequency) {
        this.averageStepFrequency = averageStepFrequency;
    }

    public String getStepFrequencyList() {
        return stepFrequencyList;
    }

    public void setStepFrequencyList(String stepFrequencyList) {
        this.stepFrequencyList = stepFrequencyList;
    }

    public Float getAverageStepStride() {
        return averageStepStride;
    }

    public void setAverageStepStride(Float averageStepStride) {
        this.averageStepStride = averageStepStride;
    }

    public String getStepStrideList() {
        return stepStrideList;
    }

    public void setStepStrideList(String stepStrideList) {
        this.stepStrideList = stepStrideList;
    }

    public String getHrList() {
        return hrList;
    }

    public void setHrList(String hrList) {
        this.hrList = hrList;
    }

    public Boolean getSupportHeartRateList() {
        return supportHeartRateList;
    }

    public void setSupportHeartRateList(Boolean supportHeartRateList) {
        this.supportHeartRateList = supportHeartRateList;
    }

    public Integer getMinHr() {
        return minHr;
    }

    public void setMinHr(Integer minHr) {
        this.minHr = minHr;
    }

    public Integer getMaxHr() {
        return maxHr;
    }

    public void setMaxHr(Integer maxHr) {
        this.maxHr = maxHr;
    }

    public Integer getLightMinutes() {
        return lightMinutes;
    }

    public void setLightMinutes(Integer lightMinutes) {
        this.lightMinutes = lightMinutes;
    }

    public Integer getWeightMinutes() {
        return weightMinutes;
    }

    public void setWeightMinutes(Integer weightMinutes) {
        this.weightMinutes = weightMinutes;
    }

    public Integer getAerobicMinutes() {
        return aerobicMinutes;
    }

    public void setAerobicMinutes(Integer aerobicMinutes) {
        this.aerobicMinutes = aerobicMinutes;
    }

    public Integer getAnaerobicMinutes() {
        return anaerobicMinutes;
    }

    public void setAnaerobicMinutes(Integer anaerobicMinutes) {
        this.anaerobicMinutes = anaerobicMinutes;
    }

    public Integer getMaxMinutes() {
        return maxMinutes;
    }

    public void setMaxMinutes(Integer maxMinutes) {
        this.maxMinutes = maxMinutes;
    }

    public Integer getGoalType() {
        return goalType;
    }

    public void setGoalType(Integer goalType) {
        this.goalType = goalType;
    }

    /**
     * Primitive return, so 0.0 stands both for an unset goal and for a real zero goal.
     */
    public float getGoalValue() {
        return goalValue;
    }

    public void setGoalValue(float goalValue) {
        this.goalValue = goalValue;
    }

    public Integer getTrainingState() {
        return trainingState;
    }

    public void setTrainingState(Integer trainingState) {
        this.trainingState = trainingState;
    }

    public Long getSaveTime() {
        return saveTime;
    }

    /**
     * Accepts null, which clears the stored value.
     */
    public void setSaveTime(Long saveTime) {
        this.saveTime = saveTime;
    }

    public Integer getStartDistance() {
        return startDistance;
    }

    public void setStartDistance(Integer startDistance) {
        this.startDistance = startDistance;
    }

    public Float getStartCalories() {
        return startCalories;
    }

    public void setStartCalories(Float startCalories) {
        this.startCalories = startCalories;
    }

    public Integer getStartStep() {
        return startStep;
    }

    public void setStartStep(Integer startStep) {
        // Last setter; each setter only assigns, with no range or null check.
        this.startStep = startStep;
    }


    /**
     * Takes every value of other except the id, so this entity keeps its own row.
     */
    public void copy(WorkOutRecordsEntity other) {
        // Reads other's fields directly, so a null other throws NullPointerException here before
        // any field of this entity changes.
        this.rawTime = other.rawTime;
        this.address = other.address;
        this.trainingId = other.trainingId;
        // Date references are shared, not cloned: after copy both entities point at the same
        // startDate and endDate objects.
        this.startDate = other.startDate;
        this.endDate = other.endDate;
        // Boxed numbers, Booleans and Strings are immutable, so from here on only the two Date
        // fields stay linked to other after the copy.
        this.distance = other.distance;
        this.calories = other.calories;
        this.step = other.step;
        this.intensity = other.intensity;
        this.isDetected = other.isDetected;
        this.timeStamp = other.timeStamp;
        this.saveType = other.saveType;
        this.isShow = other.isShow;
        this.heartRate = other.heartRate;
        this.filePath = other.filePath;
        this.type = other.type;
        this.trainingType = other.trainingType;
        this.climb = other.climb;
        this.trainingSeconds = other.trainingSeconds;
        this.averageStepFrequency = other.averageStepFrequency;
        this.stepFrequencyList = other.stepFrequencyList;
        this.averageStepStride = other.averageStepStride;
        this.stepStrideList = other.stepStrideList;
        this.hrList = other.hrList;
        this.supportHeartRateList = other.supportHeartRateList;
        this.minHr = other.minHr;
        this.maxHr = other.maxHr;
        this.lightMinutes = other.lightMinutes;
        this.weightMinutes = other.weightMinutes;
        this.aerobicMinutes = other.aerobicMinutes;
        this.anaerobicMinutes = other.anaerobicMinutes;
        this.maxMinutes = other.maxMinutes;
        this.goalType = other.goalType;
        this.goalValue = other.goalValue;
        this.trainingState = other.trainingState;
        this.saveTime = other.saveTime;
        this.startDistance = other.startDistance;
        this.startCalories = other.startCalories;
        // Ends the copy; a field added to the class must also be added here, in the all-args
        // constructor and in toString, or it is left out without any error.
        this.startStep = other.startStep;
    }

    @Override
    public String toString() {
        // Concatenates every field, id included; null boxed fields print as null, and Dates use
        // Date.toString in the default time zone.
        return "WorkOutRecordsEntity{" +
                "id=" + id +
                ", rawTime=" + rawTime +
                ", address=" + address +
                ", trainingId=" + trainingId +
                ", startDate=" + startDate +
                ", endDate=" + endDate +
                ", distance=" + distance +
                ", calories=" + calories +
                ", step=" + step +
                ", intensity=" + intensity +
                ", isDetected=" + isDetected +
                ", timeStamp=" + timeStamp +
                ", saveType=" + saveType +
                ", isShow=" + isShow +
                ", heartRate=" + heartRate +
                ", filePath=" + filePath +
                ", type=" + type +
                ", trainingType=" + trainingType +
                ", climb=" + climb +
                ", trainingSeconds=" + trainingSeconds +
                ", averageStepFrequency=" + averageStepFrequency +
                ", stepFrequencyList=" + stepFrequencyList +
                ", averageStepStride=" + averageStepStride +
                ", stepStrideList=" + stepStrideList +
                ", hrList=" + hrList +
                ", supportHeartRateList=" + supportHeartRateList +
                ", minHr=" + minHr +
                ", maxHr=" + maxHr +
                ", lightMinutes=" + lightMinutes +
                ", weightMinutes=" + weightMinutes +
                ", aerobicMinutes=" + aerobicMinutes +
                ", anaerobicMinutes=" + anaerobicMinutes +
                ", maxMinutes=" + maxMinutes +
                ", goalType=" + goalType +
                ", goalValue=" + goalValue +
                ", trainingState=" + trainingState +
                ", saveTime=" + saveTime +
                ", startDistance=" + startDistance +
                ", startCalories=" + startCalories +
                ", startStep=" + startStep +
                '}';
    }
}
