/*
 * Read-only list of action values for one history day. The list is stored by reference, so later
 * edits to the caller's list show through getActionList.
 */
package com.caltenex.ble.conn.bean;

import com.caltenex.ble.conn.type.CRPHistoryDay;

import java.util.List;

public class CRPActionDetailsInfo {
    private CRPHistoryDay historyDay;
    private List<Integer> actionList;

    public CRPActionDetailsInfo(CRPHistoryDay historyDay, List<Integer> actionList) {
        this.historyDay = historyDay;
        this.actionList = actionList;
    }

    public CRPHistoryDay getHistoryDay() {
        return historyDay;
    }

    public List<Integer> getActionList() {
        return actionList;
    }
}
