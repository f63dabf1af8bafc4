/*
 * Holds a user's body data as five ints fixed at construction, with no setters. The constructor
 * takes them in the order weight, height, gender, age and step length. None is range-checked, so
 * swapped arguments still compile and pass unnoticed.
 */
package com.caltenex.ble.conn.bean;

public class CRPUserInfo {
    private int weight;
    private int height;
    private int gender;
    private int age;
    private int stepsLength;

    public CRPUserInfo(int weight, int height, int gender, int age, int stepsLength) {
        this.weight = weight;
        this.height = height;
        this.gender = gender;
        this.age = age;
        this.stepsLength = stepsLength;
    }

    public int getWeight() {
        return weight;
    }

    public int getHeight() {
        return height;
    }

    public int getGender() {
        return gender;
    }

    public int getAge() {
        return age;
    }

    public int getStepsLength() {
        return stepsLength;
    }
}
