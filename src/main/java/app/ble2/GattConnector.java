/*
 * Opens GATT connections to one device for the connection layer, using LE transport with direct
 * connect. connect wraps connectGatt between the callback's startConnecting and bindGatt, then
 * records the GATT in BleSession and binds the shared RingConnection, which it returns;
 * connectRestore opens a separate GATT stored as the session's secondary one.
 */
package app.ble2;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.content.Context;
import android.os.Build;

import com.caltenex.ble.conn.CRPBleConnection;
import com.caltenex.ble.conn.proxy.BaseBleProxy;
import com.caltenex.ble.ota.goodix.BleRestoreConnection;
import com.caltenex.ble.ota.goodix.BleRestoreConnectionImpl;
import com.caltenex.ble.ota.goodix.BleRestoreGattCallback;

import ble.session.BleSession;

import connection.ConnectionProvider;

public class GattConnector implements ConnectionProvider {
    private Context context;
    private BluetoothDevice device;
    /**
     * One instance returned from every connect call and rebound to the callback each time.
     */
    private RingConnection connection = new RingConnection();

    public GattConnector(Context context, BluetoothDevice device) {
        this.context = context;
        this.device = device;
    }

    private BluetoothGatt connectGatt(BluetoothGattCallback callback) {
        // connectGatt with a transport argument exists from API 23; autoConnect false asks for a
        // direct connection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return device.connectGatt(context, false, callback, BluetoothDevice.TRANSPORT_LE);
        } else {
            return device.connectGatt(context, false, callback);
        }
    }

    @Override
    public BleRestoreConnection connectRestore(BleRestoreGattCallback callback) {
        BluetoothGatt gatt = connectGatt(callback);
        BleSession.getInstance().setSecondaryGatt(gatt);
        return new BleRestoreConnectionImpl(callback);
    }

    @Override
    public CRPBleConnection connect(BleGattCallback callback) {
        // startConnecting must come first so a connected callback arriving before connectGatt
        // returns can be adopted.
        callback.startConnecting();
        BluetoothGatt gatt;
        try {
            gatt = connectGatt(callback);
        } catch (RuntimeException e) {
            // bindGatt with null clears the pending attempt and marks it disconnected before the
            // exception propagates.
            callback.bindGatt(null);
            throw e;
        }
        callback.bindGatt(gatt);

        BleSession.getInstance().setGatt(gatt);
        connection.bindSession(callback);
        return connection;
    }

    @Override
    public void disconnect() {
        BaseBleProxy.disconnect();
    }
}
