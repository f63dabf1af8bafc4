/*
 * Pairs a goal kind with its target value. Both are fixed at construction, and nothing checks that
 * the type is non-null.
 */
package com.caltenex.ble.conn.bean;

import com.caltenex.ble.conn.type.CRPGoalsType;

public class CRPTrainingGoalsInfo {
    private CRPGoalsType type;
    private int goals;

    public CRPTrainingGoalsInfo(CRPGoalsType type, int goals) {
        this.type = type;
        this.goals = goals;
    }

    public CRPGoalsType getType() {
        return type;
    }

    public int getGoals() {
        return goals;
    }
}
