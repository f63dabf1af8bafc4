package com.caltenex.ble.conn;

import android.bluetooth.BluetoothDevice;

import com.caltenex.ble.ota.goodix.BleRestoreConnection;

/**
 * A ring found by a scan or bonded earlier.
 */
public interface CRPBleDevice {
    String getName();

    String getAddress();

    boolean isConnected();

    BluetoothDevice getBluetoothDevice();

    CRPBleConnection connect();

    BleRestoreConnection connectRestore();

    void disconnect();
}
