/*
 * Receives a blood pressure change as the two ints sbp and dbp.
 */
package com.caltenex.ble.conn.listener;

public interface CRPBloodPressureChangeListener {
    void onBloodPressureChange(int sbp, int dbp);
}
