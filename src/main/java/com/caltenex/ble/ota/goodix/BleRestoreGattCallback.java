package com.caltenex.ble.ota.goodix;

import android.bluetooth.BluetoothGattCallback;

/**
 * The callback of a restore connection; it keeps the main connection's callback untouched.
 */
public class BleRestoreGattCallback extends BluetoothGattCallback {
}
