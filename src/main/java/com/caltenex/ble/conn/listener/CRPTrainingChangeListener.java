/*
 * Receives workout state, records, history lists, supported types, daily training and reached
 * goals. onTrainingState is overloaded: one form carries only the state and the other adds an int
 * type, and an implementer must provide both. History daily training arrives as a list of Long
 * values.
 */
package com.caltenex.ble.conn.listener;

import com.caltenex.ble.conn.bean.CRPDailyTrainingInfo;
import com.caltenex.ble.conn.bean.CRPHistoryTrainingInfo;
import com.caltenex.ble.conn.bean.CRPTrainingInfo;
import com.caltenex.ble.conn.type.CRPGoalsType;
import com.caltenex.ble.conn.type.CRPTrainingState;

import java.util.List;

public interface CRPTrainingChangeListener {
    void onTrainingState(CRPTrainingState state);
    void onTrainingState(int type, CRPTrainingState state);
    void onTrainingChange(CRPTrainingInfo info);
    void onHistoryTrainingChange(List<CRPHistoryTrainingInfo> list);
    void onSupportTrainingList(List<Integer> list);
    void onDailyTrainingChange(CRPDailyTrainingInfo info);
    void onHistoryDailyTrainingChange(List<Long> list);
    void onGoalsReached(CRPGoalsType type);
}
