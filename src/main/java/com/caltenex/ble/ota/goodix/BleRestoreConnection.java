package com.caltenex.ble.ota.goodix;

/**
 * A second GATT connection to a ring, used to restore its firmware from the bootloader.
 */
public interface BleRestoreConnection {
}
