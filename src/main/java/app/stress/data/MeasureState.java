package app.stress.data;

/**
 * Snapshot of the ring as seen by a manual stress measurement: link, battery, charging, workout,
 * a running measurement and whether timed stress measuring is switched on.
 */
public final class MeasureState {
    private final boolean connected;
    private final boolean batteryCritical;
    private final boolean charging;
    private final boolean training;
    private final boolean measuring;
    private final boolean measuringStress;
    private final boolean timingEnabled;

    public MeasureState(boolean connected, boolean batteryCritical, boolean charging, boolean training,
                        boolean measuring, boolean measuringStress, boolean timingEnabled) {
        this.connected = connected;
        this.batteryCritical = batteryCritical;
        this.charging = charging;
        this.training = training;
        this.measuring = measuring;
        this.measuringStress = measuringStress;
        this.timingEnabled = timingEnabled;
    }

    /**
     * The ring is connected, so a command can be sent.
     */
    public boolean isConnected() {
        return connected;
    }

    /**
     * A stress measurement is running on the ring.
     */
    public boolean isMeasuringStress() {
        return connected && measuringStress;
    }

    /**
     * A new measurement may start: connected, battery not critical, not charging, no workout and
     * nothing else measuring.
     */
    public boolean canStartMeasurement() {
        return connected && !batteryCritical && !charging && !training && !measuring;
    }

    /**
     * Timed stress measuring is on, so the day has a curve rather than single readings only.
     */
    public boolean isPending() {
        return timingEnabled;
    }
}
