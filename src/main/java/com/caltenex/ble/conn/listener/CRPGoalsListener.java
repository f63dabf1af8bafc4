/*
 * Receives daily goals, training-day goals, and the kind of goal achieved as a CRPGoalsType
 * constant.
 */
package com.caltenex.ble.conn.listener;

import com.caltenex.ble.conn.bean.CRPDailyGoalsInfo;
import com.caltenex.ble.conn.bean.CRPTrainingDayGoalsInfo;
import com.caltenex.ble.conn.type.CRPGoalsType;

public interface CRPGoalsListener {
    void onDailyGoals(CRPDailyGoalsInfo info);
    void onTrainingDayGoals(CRPTrainingDayGoalsInfo info);
    void onGoalsAchieved(CRPGoalsType type);
}
