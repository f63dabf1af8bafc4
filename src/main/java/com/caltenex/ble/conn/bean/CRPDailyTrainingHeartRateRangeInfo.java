/*
 * Holds the heart rate for each of five training zones plus a record id. The values come either
 * all at once through the six-int constructor, or field by field through setters after the
 * no-argument constructor. Values are stored as given, with no range or ordering check between
 * zones.
 */
package com.caltenex.ble.conn.bean;

public class CRPDailyTrainingHeartRateRangeInfo {
    /**
     * 数据结果中的记录 ID
     */
    private int id;

    /**
     * 热身区心率
     */
    private int warmUp;

    /**
     * 燃脂区心率
     */
    private int fatBurning;

    /**
     * 心肺锻炼区心率
     */
    private int cardiopulmonaryStrengthening;

    /**
     * 心肺极限区心率
     */
    private int enduranceStrengthening;

    /**
     * 无氧极限区心率
     */
    private int anaerobicLimit;

    /**
     * Prints each zone under its field name, not under the constructor's parameter name.
     */
    @Override
    public String toString() {
        return "CRPDailyTrainingHeartRateRangeInfo{" +
                "id=" + id +
                ", warmUp=" + warmUp +
                ", fatBurning=" + fatBurning +
                ", cardiopulmonaryStrengthening=" + cardiopulmonaryStrengthening +
                ", enduranceStrengthening=" + enduranceStrengthening +
                ", anaerobicLimit=" + anaerobicLimit +
                '}';
    }

    /**
     * Arguments are positional ints in the order id, warm-up, fat-burning, cardiopulmonary,
     * endurance, anaerobic, so swapping two compiles silently and stores them in the wrong zones.
     * Each parameter ending in HeartRate maps to the field without that suffix.
     */
    public CRPDailyTrainingHeartRateRangeInfo(int id, int warmUpHeartRate, int fatBurningHeartRate,
                                              int cardiopulmonaryStrengtheningHeartRate,
                                              int enduranceStrengtheningHeartRate,
                                              int anaerobicLimitHeartRate) {
        this.id = id;
        this.warmUp = warmUpHeartRate;
        this.fatBurning = fatBurningHeartRate;
        this.cardiopulmonaryStrengthening = cardiopulmonaryStrengtheningHeartRate;
        this.enduranceStrengthening = enduranceStrengtheningHeartRate;
        this.anaerobicLimit = anaerobicLimitHeartRate;
    }

    /**
     * Leaves every zone and the id at 0 until the setters are called.
     */
    public CRPDailyTrainingHeartRateRangeInfo() {
    }

    public int getAnaerobicLimit() {
        return anaerobicLimit;
    }

    public int getCardiopulmonaryStrengthening() {
        return cardiopulmonaryStrengthening;
    }

    public int getEnduranceStrengthening() {
        return enduranceStrengthening;
    }

    public int getFatBurning() {
        return fatBurning;
    }

    /**
     * The id stays 0 unless it is given to the six-int constructor or to setId, because neither
     * constructor derives it.
     */
    public int getId() {
        return id;
    }

    public int getWarmUp() {
        return warmUp;
    }

    public void setAnaerobicLimit(int anaerobicLimit) {
        this.anaerobicLimit = anaerobicLimit;
    }

    public void setCardiopulmonaryStrengthening(int cardiopulmonaryStrengthening) {
        this.cardiopulmonaryStrengthening = cardiopulmonaryStrengthening;
    }

    public void setEnduranceStrengthening(int enduranceStrengthening) {
        this.enduranceStrengthening = enduranceStrengthening;
    }

    public void setFatBurning(int fatBurning) {
        this.fatBurning = fatBurning;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setWarmUp(int warmUp) {
        this.warmUp = warmUp;
    }
}
