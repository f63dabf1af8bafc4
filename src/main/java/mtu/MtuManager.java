package mtu;

import ble.session.BleSession;

/**
 * The largest chunk one characteristic write may carry at the negotiated MTU.
 */
public final class MtuManager {
    private MtuManager() {
    }

    public static int getMaxPayloadLength() {
        return BleSession.getInstance().getMtu();
    }
}
