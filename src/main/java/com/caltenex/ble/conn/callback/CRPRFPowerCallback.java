/*
 * Receives an RF power level as a single CRPRFPower value.
 */
package com.caltenex.ble.conn.callback;

import com.caltenex.ble.conn.type.CRPRFPower;

public interface CRPRFPowerCallback {
    void onPower(CRPRFPower power);
}
