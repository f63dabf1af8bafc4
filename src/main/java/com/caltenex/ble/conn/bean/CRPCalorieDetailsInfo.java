/*
 * Holds a CRPHistoryDay value and a list of Float calorie values, set through the constructor or
 * the setters. Neither is checked or copied: null is kept, and edits made to the list by its owner
 * are visible through getCalorieList.
 */
package com.caltenex.ble.conn.bean;

import com.caltenex.ble.conn.type.CRPHistoryDay;

import java.util.List;

public class CRPCalorieDetailsInfo {
    private CRPHistoryDay historyDay;
    private List<Float> calorieList;

    public CRPCalorieDetailsInfo(CRPHistoryDay historyDay, List<Float> calorieList) {
        this.historyDay = historyDay;
        this.calorieList = calorieList;
    }

    public List<Float> getCalorieList() {
        return calorieList;
    }

    public CRPHistoryDay getHistoryDay() {
        return historyDay;
    }

    public void setCalorieList(List<Float> calorieList) {
        this.calorieList = calorieList;
    }

    public void setHistoryDay(CRPHistoryDay historyDay) {
        this.historyDay = historyDay;
    }

    /**
     * Uses the list's own toString, so a null list prints as null.
     */
    @Override
    public String toString() {
        return "CRPCalorieDetailsInfo{" +
                "historyDay=" + historyDay +
                ", calorieList=" + calorieList +
                '}';
    }
}
