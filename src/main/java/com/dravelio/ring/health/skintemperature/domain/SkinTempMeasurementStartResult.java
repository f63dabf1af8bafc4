package com.dravelio.ring.health.skintemperature.domain;

/**
 * Result of {@link SkinTempMeasurementRepository#startMeasurement()}.
 */
public enum SkinTempMeasurementStartResult {
    /** The measurement command was sent. */
    STARTED,
    /** A session is already running. */
    ACTIVE_SESSION,
    /** Blocked by the quiet window after a callback session. */
    CALLBACK_QUIET_WINDOW,
    /** The command could not be sent. */
    COMMAND_NOT_SENT
}
