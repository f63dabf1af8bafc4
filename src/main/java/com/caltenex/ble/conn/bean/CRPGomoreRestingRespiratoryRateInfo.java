/*
 * Holds a resting respiratory rate with a confidence value, both floats stored as given with no
 * range check. The no-argument constructor leaves both at 0.0f, so a zero confidence can mean
 * either an unset object or a reading reported with no confidence.
 */
package com.caltenex.ble.conn.bean;

public class CRPGomoreRestingRespiratoryRateInfo {
    private float respiratoryRate;

    private float confidence;

    public CRPGomoreRestingRespiratoryRateInfo(float respiratoryRate, float confidence) {
        this.respiratoryRate = respiratoryRate;
        this.confidence = confidence;
    }

    public CRPGomoreRestingRespiratoryRateInfo() {
    }

    public float getConfidence() {
        return confidence;
    }

    public float getRespiratoryRate() {
        return respiratoryRate;
    }

    public void setConfidence(float confidence) {
        this.confidence = confidence;
    }

    public void setRespiratoryRate(float respiratoryRate) {
        this.respiratoryRate = respiratoryRate;
    }

    @Override
    public String toString() {
        return "CRPGomoreRestingRespiratoryRateInfo{" +
                "respiratoryRate=" + respiratoryRate +
                ", confidence=" + confidence +
                '}';
    }
}
