package com.dravelio.ring.common.ble.manager;

/**
 * The ring's data manager under the name the measurement settings use: calls go to RingBleManager.
 */
public final class BleMeasurementManager {
    private BleMeasurementManager() {
    }

    public static RingBleManager getInstance() {
        return RingBleManager.getInstance();
    }
}
