/*
 * Outcomes startMeasure returns when asked to begin a measurement.
 */
package com.dravelio.ring.common.ble.measure;

public enum ManualMeasureStartResult {
    STARTED,
    ACTIVE_SESSION,
    CALLBACK_QUIET_WINDOW,
    COMMAND_NOT_SENT
}
