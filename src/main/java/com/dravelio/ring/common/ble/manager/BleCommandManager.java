package com.dravelio.ring.common.ble.manager;

/**
 * The ring's command manager under the name the heart rate and find-ring screens use: calls go to BleManager.
 */
public final class BleCommandManager {
    private BleCommandManager() {
    }

    public static BleManager getInstance() {
        return BleManager.getInstance();
    }
}
