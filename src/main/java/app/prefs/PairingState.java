/*
 * Stores a paired flag and asks the BLE client whether the device at a given address is bonded in
 * the system's Bluetooth bond state.
 */
package app.prefs;

import android.bluetooth.BluetoothDevice;

import app.health.timing.ConfigPreferences;

import com.dravelio.ring.common.ble.BleClientHolder;

public class PairingState {

    public static void clearPaired() {
        ConfigPreferences.getInstance().remove("is_paired");
    }

    /**
     * True only for BOND_BONDED; bonding in progress and no bond both give false.
     */
    public static boolean isBonded(String address) {
        BluetoothDevice device = BleClientHolder.getClient().getBleDevice(address).getBluetoothDevice();
        return device.getBondState() == BluetoothDevice.BOND_BONDED;
    }

    public static void setPaired(boolean isPaired) {
        ConfigPreferences.getInstance().putBoolean("is_paired", isPaired);
    }

}
