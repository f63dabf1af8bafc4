package com.caltenex.ble.conn.listener;

import com.caltenex.ble.conn.bean.CRPCalorieDetailsInfo;

/**
 * Delivers history calorie details read from the device.
 */
public interface CRPCalorieChangeListener {
    /**
     * get history calories.
     *
     * @param calorieDetailsInfo history calories info.
     */
    void onHistoryCalorie(CRPCalorieDetailsInfo calorieDetailsInfo);

}
