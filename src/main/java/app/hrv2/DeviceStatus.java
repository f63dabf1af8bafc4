package app.hrv2;

/**
 * Snapshot of the ring as seen by a manual HRV measurement: link, battery, charging, workout and
 * a running measurement, and whether that one is an HRV measurement.
 */
public final class DeviceStatus {
    private final boolean connected;
    private final boolean batteryCritical;
    private final boolean charging;
    private final boolean training;
    private final boolean measuring;
    private final boolean measuringHrv;

    public DeviceStatus(boolean connected, boolean batteryCritical, boolean charging, boolean training,
                        boolean measuring, boolean measuringHrv) {
        this.connected = connected;
        this.batteryCritical = batteryCritical;
        this.charging = charging;
        this.training = training;
        this.measuring = measuring;
        this.measuringHrv = measuringHrv;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * An HRV measurement is running on the ring.
     */
    public boolean isMeasuringHrv() {
        return connected && measuringHrv;
    }

    /**
     * A new measurement may start: connected, battery not critical, not charging, no workout and
     * nothing measuring.
     */
    public boolean canStartMeasurement() {
        return connected && !batteryCritical && !charging && !training && !measuring;
    }
}
