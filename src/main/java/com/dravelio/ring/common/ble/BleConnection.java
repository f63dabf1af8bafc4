package com.dravelio.ring.common.ble;

/**
 * The connection manager under the name used for the link state: calls go to BleConnectionManager.
 */
public final class BleConnection {
    private BleConnection() {
    }

    public static BleConnectionManager getInstance() {
        return BleConnectionManager.getInstance();
    }
}
