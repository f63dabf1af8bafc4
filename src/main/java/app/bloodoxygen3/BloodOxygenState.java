/*
 * Immutable snapshot of blood oxygen measurement flags plus the current mode, with a derived idle
 * check.
 */
package app.bloodoxygen3;

import com.dravelio.ring.health.bloodoxygen.domain.BloodOxygenMeasurementMode;

public final class BloodOxygenState {
    private final boolean enabled;
    private final boolean failed;
    private final boolean paused;
    private final boolean connected;
    private final boolean completed;
    private final BloodOxygenMeasurementMode mode;
    private final boolean ready;

    public BloodOxygenState(boolean enabled, boolean failed, boolean paused, boolean connected, boolean completed,
                            BloodOxygenMeasurementMode mode, boolean ready) {
        this.enabled = enabled;
        this.failed = failed;
        this.paused = paused;
        this.connected = connected;
        this.completed = completed;
        // A null mode is stored as NONE, so getMode never returns null.
        this.mode = mode != null ? mode : BloodOxygenMeasurementMode.NONE;
        this.ready = ready;
    }

    public BloodOxygenMeasurementMode getMode() {
        return this.mode;
    }

    /**
     * Idle needs enabled to be true and failed, paused, connected and completed all to be false;
     * ready and mode play no part. For example, enabled with only connected true gives false, and
     * enabled with ready false and every other flag false gives true.
     */
    public boolean isIdle() {
        return this.enabled && !this.failed && !this.paused && !this.connected && !this.completed;
    }

    public boolean isPaused() {
        return this.paused;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean isFailed() {
        return this.failed;
    }

    public boolean isCompleted() {
        return this.completed;
    }

    public boolean isConnected() {
        return this.connected;
    }

    public boolean isReady() {
        return this.ready;
    }
}
