package com.dravelio.ring.common.ble.manager;

/**
 * The ring's data manager under the name the sync listeners use: calls go to RingBleManager.
 */
public final class BleManager2 {
    private BleManager2() {
    }

    public static RingBleManager getInstance() {
        return RingBleManager.getInstance();
    }
}
