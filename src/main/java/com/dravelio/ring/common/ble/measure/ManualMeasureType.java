/*
 * Kinds of measurement the controller can start, stop or adopt.
 */
package com.dravelio.ring.common.ble.measure;

public enum ManualMeasureType {
    HEART_RATE,
    HRV,
    BLOOD_OXYGEN,
    BLOOD_PRESSURE,
    STRESS,
    TEMPERATURE
}
