/*
 * Outcomes of a start request; the day page treats all but STARTED as failure.
 */
package com.dravelio.ring.health.bloodpressure.domain;

public enum BloodPressureMeasurementStartResult {
    STARTED,
    ACTIVE_SESSION,
    RETRY_LATER,
    COMMAND_NOT_SENT
}
