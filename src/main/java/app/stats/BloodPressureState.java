package app.stats;

/**
 * Snapshot of the ring as seen by a blood pressure measurement: link, battery, charging, workout
 * and a running measurement, and whether that one is a blood pressure measurement.
 */
public final class BloodPressureState {
    private final boolean connected;
    private final boolean batteryCritical;
    private final boolean charging;
    private final boolean training;
    private final boolean measuring;
    private final boolean measuringBloodPressure;

    public BloodPressureState(boolean connected, boolean batteryCritical, boolean charging,
                              boolean training, boolean measuring, boolean measuringBloodPressure) {
        this.connected = connected;
        this.batteryCritical = batteryCritical;
        this.charging = charging;
        this.training = training;
        this.measuring = measuring;
        this.measuringBloodPressure = measuringBloodPressure;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * A blood pressure measurement is running, so a tap stops it rather than starting another.
     */
    public boolean isMeasuring() {
        return connected && measuringBloodPressure;
    }

    /**
     * A new measurement may start: connected, battery not critical, not charging, no workout and
     * nothing measuring.
     */
    public boolean isActive() {
        return connected && !batteryCritical && !charging && !training && !measuring;
    }
}
