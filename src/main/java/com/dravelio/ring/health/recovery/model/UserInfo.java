/*
 * Holder of the user's age, sex, height and weight, with setters only; unset numbers stay 0 and
 * sex stays null.
 */
package com.dravelio.ring.health.recovery.model;

/**
 * The user's profile sent to the recovery workflow.
 */
public class UserInfo {
    private int age;
    private String sex;
    private int height;
    private int weight;

    public void setAge(int age) {
        this.age = age;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
