/*
 * Carries the user's profile for the insight workflow, with each length and weight given as whole
 * numbers in both metric and imperial units.
 */
package com.dravelio.ring.health.Insights.model;

/**
 * The user's profile sent to the insight workflow, in both metric and imperial units.
 */
public class InsightUserEntity {
    private int id;
    private int birthYear;
    private String gender;
    /**
     * The metric and imperial pairs are set separately, with no conversion here, so the caller
     * must keep them in step. Unset ints stay 0.
     */
    private int heightCm;
    private int heightIn;
    private int weightKg;
    private int weightLbs;
    private int stepLengthCm;
    private int stepLengthIn;

    public void setId(int id) {
        this.id = id;
    }

    public void setBirthYear(int birthYear) {
        this.birthYear = birthYear;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setHeightCm(int heightCm) {
        this.heightCm = heightCm;
    }

    public void setHeightIn(int heightIn) {
        this.heightIn = heightIn;
    }

    public void setWeightKg(int weightKg) {
        this.weightKg = weightKg;
    }

    public void setWeightLbs(int weightLbs) {
        this.weightLbs = weightLbs;
    }

    public void setStepLengthCm(int stepLengthCm) {
        this.stepLengthCm = stepLengthCm;
    }

    public void setStepLengthIn(int stepLengthIn) {
        this.stepLengthIn = stepLengthIn;
    }
}
