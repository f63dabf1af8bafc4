/*
 * Shared base for BLE proxies. It offers a static disconnect that passes the session's current
 * GATT to the helper, a lookup of the GATT services held by the device mode resolver, and an empty
 * read hook that subclasses may override.
 */
package com.caltenex.ble.conn.proxy;

import android.bluetooth.BluetoothGattCharacteristic;

import ble.session.BleSession;
import com.caltenex.ring.gatt.GattHelper;
import device.DeviceModeResolver;
import device.GattServices;

public abstract class BaseBleProxy {

    public static void disconnect() {
        GattHelper.disconnectGatt(BleSession.getInstance().getGatt());
    }

    protected GattServices getDeviceServices() {
        DeviceModeResolver resolver = DeviceModeResolver.getInstance();
        return resolver.getServices();
    }

    /**
     * A proxy that reads characteristics handles the read result here.
     */
    public void onCharacteristicRead(BluetoothGattCharacteristic characteristic) {
    }
}
