/*
 * Abstract base: subclasses fetch device services from the DeviceModeResolver singleton on each
 * call, and disconnect hands the BleSession secondary GATT to GattHelper.disconnectGatt.
 */
package com.caltenex.ble.ota.goodix;

import ble.session.BleSession;

import com.caltenex.ring.gatt.GattHelper;

import device.DeviceModeResolver;

public abstract class BleRestoreGattProxy {

    protected BleRestoreDeviceServices getDeviceServices() {
        return DeviceModeResolver.getInstance().getServices();
    }

    public static void disconnect() {
        GattHelper.disconnectGatt(BleSession.getInstance().getSecondaryGatt());
    }
}
