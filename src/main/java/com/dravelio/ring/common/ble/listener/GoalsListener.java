/*
 * Receives daily and training-day goals reported by the ring and stores them in TrainingGoals. It
 * also forwards goal-achieved events to BleConnectionManager. Both goal callbacks save only when
 * steps, calories and training time are all positive. A report with any zero or negative field
 * leaves the earlier goals untouched.
 */
package com.dravelio.ring.common.ble.listener;

import com.caltenex.ble.conn.bean.CRPDailyGoalsInfo;
import com.caltenex.ble.conn.bean.CRPTrainingDayGoalsInfo;
import com.caltenex.ble.conn.listener.CRPGoalsListener;
import com.caltenex.ble.conn.type.CRPGoalsType;
import com.dravelio.ring.common.ble.manager.BleConnectionManager;
import logging.AppLogger;
import app.prefs.TrainingGoals;

public class GoalsListener implements CRPGoalsListener {

    @Override
    public void onDailyGoals(CRPDailyGoalsInfo dailyGoalsInfo) {
        AppLogger.info("BandDailyGoalsListener onDailyGoals " + dailyGoalsInfo);
        int steps = dailyGoalsInfo.getSteps();
        int calories = dailyGoalsInfo.getCalories();
        int exerciseDuration = dailyGoalsInfo.getTrainingTime();

        // Example: steps 8000, calories 300 and training time 0 fail this check, so nothing is
        // written.
        if (steps > 0 && calories > 0 && exerciseDuration > 0) {
            TrainingGoals.setUserGoals(steps, calories, exerciseDuration);
        }
    }

    @Override
    public void onTrainingDayGoals(CRPTrainingDayGoalsInfo dailyGoalsInfo) {
        AppLogger.info("BandDailyGoalsListener onTrainingDayGoals " + dailyGoalsInfo);

        int steps = dailyGoalsInfo.getSteps();
        int calories = dailyGoalsInfo.getCalories();
        int exerciseDuration = dailyGoalsInfo.getTrainingTime();

        // The enable state and training days are saved only together with the three goals. They
        // are dropped as well whenever any goal value is not positive.
        if (steps > 0 && calories > 0 && exerciseDuration > 0) {
            TrainingGoals.setTrainingDayGoals(steps, calories, exerciseDuration);
            TrainingGoals.setTrainingDayState(dailyGoalsInfo.isEnable());
            TrainingGoals.setTrainingDay(dailyGoalsInfo.getTrainingDays());
        }
    }

    @Override
    public void onGoalsAchieved(CRPGoalsType goalsType) {
        AppLogger.info("BandDailyGoalsListener onGoalsAchieved: " + goalsType.name());
        // The achieved type is passed on unchanged; this listener keeps no record of it.
        BleConnectionManager.getInstance().sendGoalsCompleteType(goalsType);
    }
}
