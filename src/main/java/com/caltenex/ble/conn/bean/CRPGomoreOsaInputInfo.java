/*
 * Holds one input sample for the OSA calculation: a blood oxygen value and two integer sleep
 * codes, one for stage and one for state.
 */
package com.caltenex.ble.conn.bean;

public class CRPGomoreOsaInputInfo {

    private int bloodOxygen;
    private int sleepStage;
    private int sleepState;

    /**
     * Arguments are three positional ints in the order blood oxygen, sleep stage, sleep state, and
     * none is range-checked.
     */
    public CRPGomoreOsaInputInfo(int bloodOxygen, int sleepStage, int sleepState) {
        this.bloodOxygen = bloodOxygen;
        this.sleepStage = sleepStage;
        this.sleepState = sleepState;
    }

    /**
     * Leaves all three values at 0 for filling through setters.
     */
    public CRPGomoreOsaInputInfo() {
    }

    public int getBloodOxygen() {
        return bloodOxygen;
    }

    public int getSleepStage() {
        return sleepStage;
    }

    public int getSleepState() {
        return sleepState;
    }

    public void setBloodOxygen(int bloodOxygen) {
        this.bloodOxygen = bloodOxygen;
    }

    public void setSleepStage(int sleepStage) {
        this.sleepStage = sleepStage;
    }

    public void setSleepState(int sleepState) {
        this.sleepState = sleepState;
    }

    @Override
    public String toString() {
        return "CRPGomoreOsaInputInfo{" +
                "bloodOxygen=" + bloodOxygen +
                ", sleepStage=" + sleepStage +
                ", sleepState=" + sleepState +
                '}';
    }
}
