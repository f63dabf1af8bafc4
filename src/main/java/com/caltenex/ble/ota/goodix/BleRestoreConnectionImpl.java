package com.caltenex.ble.ota.goodix;

/**
 * A restore connection bound to its callback.
 */
public class BleRestoreConnectionImpl implements BleRestoreConnection {
    private final BleRestoreGattCallback callback;

    public BleRestoreConnectionImpl(BleRestoreGattCallback callback) {
        this.callback = callback;
    }
}
