package com.dravelio.ring.common.ble.manager;

/**
 * The ring's command manager under the name the record tab uses for the connection: calls go to BleManager.
 */
public final class DeviceManager {
    private DeviceManager() {
    }

    public static BleManager getInstance() {
        return BleManager.getInstance();
    }
}
