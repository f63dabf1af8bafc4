package com.dravelio.ring.common.ble.manager;

/**
 * The ring's command manager under the name the firmware screens use: calls go to BleManager.
 */
public final class BleDeviceManager {
    private BleDeviceManager() {
    }

    public static BleManager getInstance() {
        return BleManager.getInstance();
    }
}
