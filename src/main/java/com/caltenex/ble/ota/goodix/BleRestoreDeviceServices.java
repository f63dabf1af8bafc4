package com.caltenex.ble.ota.goodix;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * The characteristics of the ring's bootloader service, used to restore its firmware.
 */
public interface BleRestoreDeviceServices {
    BluetoothGattCharacteristic getBootloaderCommandCharacteristic();
}
