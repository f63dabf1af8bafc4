/*
 * Four possible outcomes of a request to start a measurement.
 */
package com.dravelio.ring.health.bloodoxygen.domain;

public enum BloodOxygenMeasurementStartResult {
    STARTED,
    ACTIVE_SESSION,
    RETRY_LATER,
    COMMAND_NOT_SENT
}
