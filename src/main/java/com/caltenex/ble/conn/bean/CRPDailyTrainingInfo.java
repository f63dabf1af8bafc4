/*
 * Describes one training session: its type, a start and end time with a separate raw pair, steps,
 * calories, average heart rate, per-sample heart rates and a zone breakdown held in a
 * CRPDailyTrainingHeartRateRangeInfo. The five-argument constructor fills only the basic summary,
 * so the id, raw times, heart-rate data and support flag must come from setters afterwards.
 * supportHeartRateList is stored on its own, and nothing here ties it to whether heartRates is
 * null or filled.
 */
package com.caltenex.ble.conn.bean;

import java.util.List;

public class CRPDailyTrainingInfo {
    /**
     * 数据结果中的记录 ID
     */
    private int id;

    /**
     * 运动类型：散步，跑步，未知
     */
    private int type;

    /**
     * 开始时间
     */
    private long startDate;

    /**
     * 原始开始时间
     */
    private long rawStartDate;

    /**
     * 结束时间
     */
    private long endDate;

    /**
     * 原始结束时间
     */
    private long rawEndDate;

    /**
     * 步数
     */
    private int steps;

    /**
     * 卡路里
     */
    private int calories;

    /**
     * 平均心率
     */
    private int heartRate;

    /**
     * 运动中实时心率
     */
    private List<Integer> heartRates;

    /**
     * 运动心率区间
     */
    private CRPDailyTrainingHeartRateRangeInfo heartRateRange;

    /**
     * 是否支持获取训练过程心率
     */
    private boolean supportHeartRateList;


    /**
     * Values for the type field; setType and the constructor take any int without checking it
     * against these three.
     */
    public static final int TRAINING_WALK = 1;
    public static final int TRAINING_RUNNING = 2;
    public static final int TRAINING_UNKNOWN = 3;

    /**
     * Leaves all numbers at 0, the support flag false and both heart-rate references null.
     */
    public CRPDailyTrainingInfo() {

    }

    /**
     * Sets startDate and endDate while rawStartDate and rawEndDate stay 0, because no method
     * derives one pair from the other.
     */
    public CRPDailyTrainingInfo(int type, long startDate, long endDate, int steps, int calories) {
        this.type = type;
        this.startDate = startDate;
        this.endDate = endDate;
        this.steps = steps;
        this.calories = calories;
    }

    public int getCalories() {
        return calories;
    }

    public long getEndDate() {
        return endDate;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public CRPDailyTrainingHeartRateRangeInfo getHeartRateRange() {
        return heartRateRange;
    }

    /**
     * Returns the stored list itself, or null if setHeartRates was never called.
     */
    public List<Integer> getHeartRates() {
        return heartRates;
    }

    public int getId() {
        return id;
    }

    public long getRawEndDate() {
        return rawEndDate;
    }

    public long getRawStartDate() {
        return rawStartDate;
    }

    public long getStartDate() {
        return startDate;
    }

    public int getSteps() {
        return steps;
    }

    public int getType() {
        return type;
    }

    public boolean isSupportHeartRateList() {
        return supportHeartRateList;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public void setHeartRateRange(CRPDailyTrainingHeartRateRangeInfo heartRateRange) {
        this.heartRateRange = heartRateRange;
    }

    public void setHeartRates(List<Integer> heartRates) {
        this.heartRates = heartRates;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRawEndDate(long rawEndDate) {
        this.rawEndDate = rawEndDate;
    }

    public void setRawStartDate(long rawStartDate) {
        this.rawStartDate = rawStartDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public void setSupportHeartRateList(boolean supportHeartRateList) {
        this.supportHeartRateList = supportHeartRateList;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The nested heartRateRange prints through its own toString, and null references print as
     * null.
     */
    @Override
    public String toString() {
        return "CRPDailyTrainingInfo{" +
                "id=" + id +
                ", type=" + type +
                ", startDate=" + startDate +
                ", rawStartDate=" + rawStartDate +
                ", endDate=" + endDate +
                ", rawEndDate=" + rawEndDate +
                ", steps=" + steps +
                ", calories=" + calories +
                ", heartRate=" + heartRate +
                ", heartRates=" + heartRates +
                ", heartRateRange=" + heartRateRange +
                ", supportHeartRateList=" + supportHeartRateList +
                '}';
    }
}
