/*
 * Plain holder for the profile values, with one getter and setter per field plus a toString. Each
 * metric and imperial pair is stored separately, and nothing here converts one into the other or
 * keeps them in step, so a caller that changes one must also set its partner.
 */
package com.dravelio.ring.common.db.entity;

import java.util.Date;

/**
 * The user's profile: gender, birthday, height, weight and step length in both unit systems.
 */
public class UserEntity {
    private Long id;
    /**
     * Boxed integer, so null means it was never set; the code gives no meaning to its values.
     */
    private Integer gender;
    /**
     * Birthday and birthYear are separate fields, and no code here derives one from the other.
     */
    private Date birthday;
    private Integer birthYear;
    /**
     * Whole numbers only, so a converted value such as 170 cm in inches (about 66.9) must be
     * rounded by the caller before it is stored in heightIn.
     */
    private Integer heightCm;
    private Integer heightIn;
    private Integer weightKg;
    private Integer weightLbs;
    private Integer stepLengthCm;
    private Integer stepLengthIn;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public Date getBirthday() {
        return birthday;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public Integer getBirthYear() {
        return birthYear;
    }

    public void setBirthYear(Integer birthYear) {
        this.birthYear = birthYear;
    }

    public Integer getHeightCm() {
        return heightCm;
    }

    public void setHeightCm(Integer heightCm) {
        this.heightCm = heightCm;
    }

    public Integer getHeightIn() {
        return heightIn;
    }

    public void setHeightIn(Integer heightIn) {
        this.heightIn = heightIn;
    }

    public Integer getWeightKg() {
        return weightKg;
    }

    public void setWeightKg(Integer weightKg) {
        this.weightKg = weightKg;
    }

    public Integer getWeightLbs() {
        return weightLbs;
    }

    public void setWeightLbs(Integer weightLbs) {
        this.weightLbs = weightLbs;
    }

    public Integer getStepLengthCm() {
        return stepLengthCm;
    }

    public void setStepLengthCm(Integer stepLengthCm) {
        this.stepLengthCm = stepLengthCm;
    }

    public Integer getStepLengthIn() {
        return stepLengthIn;
    }

    public void setStepLengthIn(Integer stepLengthIn) {
        this.stepLengthIn = stepLengthIn;
    }

    @Override
    public String toString() {
        // Builds the text by concatenation, so null fields appear as null.
        return "UserEntity{" +
                "id=" + id +
                ", gender=" + gender +
                ", birthday=" + birthday +
                ", birthYear=" + birthYear +
                ", heightCm=" + heightCm +
                ", heightIn=" + heightIn +
                ", weightKg=" + weightKg +
                ", weightLbs=" + weightLbs +
                ", stepLengthCm=" + stepLengthCm +
                ", stepLengthIn=" + stepLengthIn +
                '}';
    }
}
