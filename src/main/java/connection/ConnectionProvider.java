/*
 * Contract for opening a device's regular and restore GATT connections, and for disconnecting.
 */
package connection;

import app.ble2.BleGattCallback;

import com.caltenex.ble.conn.CRPBleConnection;
import com.caltenex.ble.ota.goodix.BleRestoreConnection;
import com.caltenex.ble.ota.goodix.BleRestoreGattCallback;

/**
 * Opens the GATT connections of one device.
 */
public interface ConnectionProvider {
    CRPBleConnection connect(BleGattCallback callback);

    /**
     * Returns the restore-side connection, which takes its own callback type.
     */
    BleRestoreConnection connectRestore(BleRestoreGattCallback callback);

    void disconnect();
}
