/*
 * Tracks whether the phone is bonded with a device, storing the result in PairingState. One static
 * instance is registered for bond-state changes and pairing requests at top priority; for each
 * broadcast the device's current bond state decides the update, and a lost bond is also posted as
 * false on bondStateEvent.
 */
package com.dravelio.ring.common.ble.broadcast;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.dravelio.ring.RingApplication;

import logging.AppLogger;

import app.prefs.PairingState;

public class BluetoothPairStateReceiver extends BroadcastReceiver {

    public static void register(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.setPriority(Integer.MAX_VALUE);
        intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        intentFilter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
        context.registerReceiver(instance, intentFilter);
    }

    public static void unregister(Context context) {
        context.unregisterReceiver(instance);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        // BOND_BONDING matches neither branch and changes nothing; a pairing-request broadcast
        // goes through the same state check.
        if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
            AppLogger.info("hj bluetooth success");
            PairingState.setPaired(true);
        } else if (device.getBondState() == BluetoothDevice.BOND_NONE) {
            AppLogger.info("hj bluetooth failed");
            PairingState.setPaired(false);

            RingApplication.eventViewModel.bondStateEvent.postValue(false);
        }
    }

    private static final BluetoothPairStateReceiver instance = new BluetoothPairStateReceiver();
}
