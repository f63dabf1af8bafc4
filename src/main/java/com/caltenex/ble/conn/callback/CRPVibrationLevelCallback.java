/*
 * Receives a vibration level as a single CRPVibrationLevel value.
 */
package com.caltenex.ble.conn.callback;

import com.caltenex.ble.conn.type.CRPVibrationLevel;

public interface CRPVibrationLevelCallback {
    void onVibrationLevel(CRPVibrationLevel level);
}
