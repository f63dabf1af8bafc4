package com.dravelio.ring.common.ble;

/**
 * The connection manager under the name used for the link state: calls go to BleConnectionManager.
 */
public final class BandConnectionHandler {
    private BandConnectionHandler() {
    }

    public static BleConnectionManager getInstance() {
        return BleConnectionManager.getInstance();
    }
}
