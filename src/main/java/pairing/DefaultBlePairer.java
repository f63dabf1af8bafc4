package pairing;

import app.ble.pair.BlePairer;

/**
 * Adds no behaviour to BlePairer beyond a public no-argument constructor.
 */
class DefaultBlePairer extends BlePairer {
    public DefaultBlePairer() {}
}
