package com.caltenex.ring.gatt;

import android.bluetooth.BluetoothGatt;

import com.caltenex.ble.log.BleLog;

import java.lang.reflect.Method;

import handler.HandlerUtils;

/**
 * Utility class for managing Bluetooth GATT operations.
 */
public class GattHelper {

    private GattHelper() {
    }

    /**
     * Closes the specified Bluetooth GATT connection.
     * This method refreshes the device cache and closes the GATT client.
     *
     * @param bluetoothGatt The Bluetooth GATT object to close
     */
    public static synchronized void closeGatt(final BluetoothGatt bluetoothGatt) {
        // Both the refresh and the close run inside the posted task. The synchronized lock covers
        // only the posting, not the later close.
        HandlerUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Null is checked when the task runs, so a null argument only posts a no-op.
                if (bluetoothGatt != null) {
                    // The cache is refreshed first because the hidden call goes through this same
                    // client before it is closed.
                    refreshCache(bluetoothGatt);
                    bluetoothGatt.close();
                }
            }
        }, 0);
    }

    /**
     * Disconnects from the specified Bluetooth GATT server.
     *
     * @param bluetoothGatt The Bluetooth GATT object to disconnect
     */
    public static synchronized void disconnectGatt(final BluetoothGatt bluetoothGatt) {
        HandlerUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (bluetoothGatt != null) {
                    bluetoothGatt.disconnect();
                }
            }
        }, 0);

    }

    /**
     * Refreshes the device cache by calling the hidden "refresh" method using reflection.
     *
     * @param mBluetoothGatt The Bluetooth GATT object to refresh
     */
    private static void refreshCache(BluetoothGatt mBluetoothGatt) {
        // Any reflection failure, including a missing hidden method, is logged and swallowed. The
        // caller still goes on to close.
        try {
            Method localMethod = BluetoothGatt.class.getMethod("refresh");
            if (localMethod != null && mBluetoothGatt != null) {
                boolean success = (Boolean) localMethod.invoke(mBluetoothGatt);
                BleLog.i("refreshDeviceCache, is success:  " + success);
                return;
            }
        } catch (Exception localException) {
            BleLog.i("exception occur while refreshing device: " + localException.getMessage());
            localException.printStackTrace();
        }
    }
}
