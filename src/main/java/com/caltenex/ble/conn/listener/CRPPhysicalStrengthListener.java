/*
 * Receives the current physical strength as a float and full-day info as an object.
 */
package com.caltenex.ble.conn.listener;

import com.caltenex.ble.conn.bean.CRPPhysicalStrengthInfo;

public interface CRPPhysicalStrengthListener {
    void onCurrentPhysicalStrength(float strength);
    void onFullDayPhysicalStrength(CRPPhysicalStrengthInfo info);
}
