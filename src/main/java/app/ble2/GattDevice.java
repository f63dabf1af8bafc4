/*
 * Adapts a BluetoothDevice to the CRPBleDevice interface: name and address come from the device,
 * connection status from BluetoothManager's GATT profile, and connect and disconnect go through a
 * GattConnector. Each GattDevice owns one BleGattCallback, reused for every normal connect, while
 * restore connections get a new callback each time. Equality and hash code follow the wrapped
 * device.
 */
package app.ble2;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.caltenex.ble.conn.CRPBleConnection;
import com.caltenex.ble.conn.CRPBleDevice;
import com.caltenex.ble.ota.goodix.BleRestoreConnection;
import com.caltenex.ble.ota.goodix.BleRestoreGattCallback;

import com.dravelio.ring.health.meditation.utils.AppContextHolder;

import connection.ConnectionProvider;

public class GattDevice implements CRPBleDevice {
    private ConnectionProvider connector;
    /**
     * Reused across connects, so its stale-GATT tracking spans every attempt made through this
     * object.
     */
    private BleGattCallback gattCallback = new BleGattCallback();

    private BluetoothDevice device;
    private BluetoothManager manager;

    public GattDevice(Context context, BluetoothDevice device, BluetoothManager manager) {
        this.device = device;
        this.manager = manager;
        this.connector = new GattConnector(context, device);
    }

    @Override
    public String getName() {
        return device.getName();
    }

    @Override
    public String getAddress() {
        return device.getAddress();
    }

    @Override
    public boolean isConnected() {
        // Reads the system's link state, which can already be connected while the callback is
        // still enabling notifications.
        return manager.getConnectionState(device, BluetoothProfile.GATT) == BluetoothProfile.STATE_CONNECTED;
    }

    @Override
    public BluetoothDevice getBluetoothDevice() {
        return device;
    }

    @Override
    public CRPBleConnection connect() {
        AppContextHolder.setAddress(device.getAddress());
        return connector.connect(gattCallback);
    }

    @Override
    public BleRestoreConnection connectRestore() {
        return connector.connectRestore(new BleRestoreGattCallback());
    }

    @Override
    public void disconnect() {
        connector.disconnect();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GattDevice)) return false;
        GattDevice other = (GattDevice) o;
        // Two wrappers around equal devices are equal even with different callbacks, matching
        // hashCode below.
        return device.equals(other.getBluetoothDevice());
    }

    @Override
    public int hashCode() {
        return device.hashCode();
    }
}
