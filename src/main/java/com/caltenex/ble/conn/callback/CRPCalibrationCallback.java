/*
 * Reports SAR and light leakage calibration results through separate boolean methods.
 */
package com.caltenex.ble.conn.callback;

public interface CRPCalibrationCallback {
    void onSARCalibrationSuccess(boolean success);
    void onLightLeakageCalibrationSuccess(boolean success);
}
