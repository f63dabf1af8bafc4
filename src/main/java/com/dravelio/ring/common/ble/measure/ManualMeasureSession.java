/*
 * Holds one measurement's identity and a small state machine. activate moves PREPARED to
 * MEASURING, requestStop moves PREPARED or MEASURING to STOPPING, and finish moves any state to
 * FINISHED once. Each transition returns false when the current state forbids it, which the
 * controller uses to reject duplicates. The controller calls these methods under its lock.
 */
package com.dravelio.ring.common.ble.measure;

final class ManualMeasureSession {
    enum State {
        PREPARED,
        MEASURING,
        STOPPING,
        FINISHED
    }

    private final long sessionId;
    private final ManualMeasureType type;
    private final ManualMeasureResult.Source source;
    private final int uiType;
    private final long startTime;
    private State state = State.PREPARED;
    private final boolean orphan;

    /**
     * Used for app-started sessions, which are never orphans; a null source becomes HOME.
     */
    ManualMeasureSession(long sessionId, ManualMeasureType type, int uiType, long startTime, ManualMeasureResult.Source source) {
        this(sessionId, type, uiType, startTime, false, source);
    }

    /**
     * Used for adopted sessions; the source is fixed to HOME.
     */
    ManualMeasureSession(long sessionId, ManualMeasureType type, int uiType, long startTime, boolean orphan) {
        this(sessionId, type, uiType, startTime, orphan, ManualMeasureResult.Source.HOME);
    }

    private ManualMeasureSession(long sessionId,
                                 ManualMeasureType type,
                                 int uiType,
                                 long startTime,
                                 boolean orphan,
                                 ManualMeasureResult.Source source) {
        this.sessionId = sessionId;
        this.type = type;
        this.uiType = uiType;
        this.startTime = startTime;
        this.orphan = orphan;
        this.source = source == null ? ManualMeasureResult.Source.HOME : source;
    }

    boolean activate() {
        if (state != State.PREPARED) {
            return false;
        }
        state = State.MEASURING;
        return true;
    }

    /**
     * Allowed from any state except FINISHED, including PREPARED, so a session can end before it
     * was ever activated; a second call returns false.
     */
    boolean finish() {
        if (state == State.FINISHED) {
            return false;
        }
        state = State.FINISHED;
        return true;
    }

    ManualMeasureType getType() {
        return type;
    }

    long getSessionId() {
        return sessionId;
    }

    ManualMeasureResult.Source getSource() {
        return source;
    }

    long getStartTime() {
        return startTime;
    }

    State getState() {
        return state;
    }

    int getUiType() {
        return uiType;
    }

    /**
     * True until finish, so a PREPARED session still waiting on its start command counts as
     * active.
     */
    boolean isActive() {
        return state != State.FINISHED;
    }

    boolean isOrphan() {
        return orphan;
    }

    boolean matchesType(ManualMeasureType expectedType) {
        return type == expectedType;
    }

    /**
     * Refused after FINISHED or an earlier stop, so only the first stop request passes.
     */
    boolean requestStop() {
        if (state != State.PREPARED && state != State.MEASURING) {
            return false;
        }
        state = State.STOPPING;
        return true;
    }
}
