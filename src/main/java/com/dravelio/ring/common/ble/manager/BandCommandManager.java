package com.dravelio.ring.common.ble.manager;

/**
 * The ring's command manager under the name the time receiver uses: calls go to BleManager.
 */
public final class BandCommandManager {
    private BandCommandManager() {
    }

    public static BleManager getInstance() {
        return BleManager.getInstance();
    }
}
