package app.timing;

/**
 * Snapshot of the ring for the heart rate day page's manual measurement. idle: a measurement may
 * start; measuring: a heart rate measurement is running, so a tap ends it; connected: the ring
 * is linked. The other flags say why starting is blocked, and restriction names the first of them.
 */
public final class HeartRateDayState {
    public final boolean idle;
    public final boolean measuring;
    public final boolean connected;
    private final boolean continuous;

    public HeartRateDayState(boolean idle, boolean measuring, boolean connected, boolean lowBattery,
                             boolean charging, boolean training, boolean continuous, String restriction) {
        this.idle = idle;
        this.measuring = measuring;
        this.connected = connected;
        this.continuous = continuous;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * A heart rate measurement is running.
     */
    public boolean isMeasuring() {
        return measuring;
    }

    /**
     * The ring measures heart rate continuously while worn, so no manual measurement is offered.
     */
    public boolean isWorn() {
        return continuous;
    }
}
