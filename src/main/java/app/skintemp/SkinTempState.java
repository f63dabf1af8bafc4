package app.skintemp;

/**
 * Snapshot of the ring as seen by a skin temperature measurement: link, battery, charging,
 * workout and a running measurement, and whether that one is a temperature measurement.
 */
public final class SkinTempState {
    private final boolean connected;
    private final boolean batteryCritical;
    private final boolean charging;
    private final boolean training;
    private final boolean measuring;
    private final boolean measuringTemp;

    public SkinTempState(boolean connected, boolean batteryCritical, boolean charging, boolean training,
                         boolean measuring, boolean measuringTemp) {
        this.connected = connected;
        this.batteryCritical = batteryCritical;
        this.charging = charging;
        this.training = training;
        this.measuring = measuring;
        this.measuringTemp = measuringTemp;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * A temperature measurement is running, so a tap stops it rather than starting another.
     */
    public boolean isEmpty() {
        return connected && measuringTemp;
    }

    /**
     * A new measurement may start: connected, battery not critical, not charging, no workout and
     * nothing measuring.
     */
    public boolean hasData() {
        return connected && !batteryCritical && !charging && !training && !measuring;
    }
}
