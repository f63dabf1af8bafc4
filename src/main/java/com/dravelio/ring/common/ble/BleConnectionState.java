package com.dravelio.ring.common.ble;

/**
 * The connection manager under the name the upgrade screen uses for the link state: calls go to BleConnectionManager.
 */
public final class BleConnectionState {
    private BleConnectionState() {
    }

    public static BleConnectionManager getInstance() {
        return BleConnectionManager.getInstance();
    }
}
