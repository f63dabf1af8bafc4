/*
 * Immutable outcome of a finished measurement. The controller posts it to
 * manualMeasureResultEvent, and the UI hands it back to onResultConsumed for logging. It carries
 * the session id, type, source, SUCCESS or FAILED status, a failure reason and a wall-clock
 * timestamp.
 */
package com.dravelio.ring.common.ble.measure;

public final class ManualMeasureResult {
    public enum Source {
        HOME,
        HEALTH_STATISTICS
    }

    public enum Status {
        SUCCESS,
        FAILED
    }

    /**
     * Each SUCCESS the controller posts carries NONE; only USER_CANCELLED, TIMEOUT,
     * ORPHAN_TIMEOUT, DISCONNECTED and NOT_WORN open a quiet window.
     */
    public enum FailureReason {
        NONE,
        DEVICE_REPORTED_FF,
        COMMAND_NOT_SENT,
        TIMEOUT,
        ORPHAN_TIMEOUT,
        USER_CANCELLED,
        DISCONNECTED,
        PERSIST_FAILED,
        NOT_WORN
    }

    private final long sessionId;
    private final ManualMeasureType type;
    private final Source source;
    private final Status status;
    private final FailureReason failureReason;
    private final long timestamp;

    public ManualMeasureResult(long sessionId,
                               Source source,
                               ManualMeasureType type,
                               Status status,
                               FailureReason failureReason,
                               long timestamp) {
        this.sessionId = sessionId;
        // A null source falls back to HOME, the same default the session applies.
        this.source = source == null ? Source.HOME : source;
        this.type = type;
        this.status = status;
        this.failureReason = failureReason;
        this.timestamp = timestamp;
    }

    public long getSessionId() {
        return sessionId;
    }

    public ManualMeasureType getType() {
        return type;
    }

    public Source getSource() {
        return source;
    }

    public Status getStatus() {
        return status;
    }

    public FailureReason getFailureReason() {
        return failureReason;
    }
}
