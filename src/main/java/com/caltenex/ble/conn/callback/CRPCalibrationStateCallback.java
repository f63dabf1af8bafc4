/*
 * Reports SAR and light leakage calibration states through separate boolean methods.
 */
package com.caltenex.ble.conn.callback;

public interface CRPCalibrationStateCallback {
    void onSARCalibrationState(boolean state);
    void onLightLeakageCalibrationState(boolean state);
}
