/*
 * Receives an activation state together with a Date in a single call.
 */
package com.caltenex.ble.conn.callback;

import com.caltenex.ble.conn.type.CRPActivationState;

import java.util.Date;

public interface CRPActivationStateCallback {
    void onActivationState(CRPActivationState state, Date date);
}
