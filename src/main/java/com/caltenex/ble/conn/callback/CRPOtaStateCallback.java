/*
 * Receives an OTA state together with the OTA type in a single call.
 */
package com.caltenex.ble.conn.callback;

import com.caltenex.ble.conn.type.CRPOtaState;
import com.caltenex.ble.conn.type.CRPOtaType;

public interface CRPOtaStateCallback {
    void onDfuState(CRPOtaState state, CRPOtaType type);
}
