package com.dravelio.ring.common.ble.manager;

/**
 * The ring's command manager under the name the settings screens use: calls go to BleManager.
 */
public final class BleConnectionManager {
    private BleConnectionManager() {
    }

    public static BleManager getInstance() {
        return BleManager.getInstance();
    }
}
