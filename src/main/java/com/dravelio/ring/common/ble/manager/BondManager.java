/*
 * Creates and removes Android Bluetooth bonds for a given device, logging each step; removal uses
 * reflection and reports failure as false instead of throwing.
 */
package com.dravelio.ring.common.ble.manager;

import android.bluetooth.BluetoothDevice;

import java.lang.reflect.Method;

import logging.AppLogger;

public class BondManager {

    /**
     * Returns the platform's result from BluetoothDevice.createBond directly.
     */
    public boolean createBond(BluetoothDevice device) {
        AppLogger.info("device.createBond()");
        return device.createBond();
    }

    public boolean removeBond(BluetoothDevice device) {
        AppLogger.info("Removing bond information...");
        boolean result = false;

        try {
            // An unbonded device counts as success without any call.
            if (device.getBondState() == BluetoothDevice.BOND_NONE) {
                result = true;
                AppLogger.info("Device is not bonded");
            } else {
                // removeBond is a hidden API, so it is called through reflection
                Method method = device.getClass().getMethod("removeBond", (Class[]) null);
                AppLogger.info("device.removeBond() (hidden)");
                // Any exception, such as a missing method or a failed invoke, leaves result false.
                result = (boolean) method.invoke(device, (Object[]) null);
            }

        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.error("An exception occurred while removing bond", e);
        }

        return result;
    }

}
