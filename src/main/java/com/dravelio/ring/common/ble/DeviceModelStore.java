package com.dravelio.ring.common.ble;

/**
 * The band model manager under the name used for the current model: calls go to BandModelManager.
 */
public final class DeviceModelStore {
    private DeviceModelStore() {
    }

    public static BandModelManager getInstance() {
        return BandModelManager.getInstance();
    }
}
