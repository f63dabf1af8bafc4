package com.caltenex.ring.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import com.caltenex.ble.conn.proxy.BaseBleProxy;
import com.caltenex.ble.log.BleLog;

import java.util.Collections;
import java.util.List;

/**
 * Enables GATT notifications for a list of characteristics, one at a time.
 */
public class NotifyEnabler extends BaseBleProxy {

    private List<BluetoothGattCharacteristic> characteristics;
    private boolean notifying = false;

    /**
     * Enables GATT notification for one characteristic.
     *
     * <p>Returns false when the characteristic is missing or cannot notify, the
     * GATT stack rejects the local enable step, the CCC descriptor is missing,
     * or the descriptor write fails. A failed attempt on a notify-capable
     * characteristic disconnects.</p>
     */
    public static boolean enableNotify(BluetoothGatt bluetoothGatt,
                                       BluetoothGattCharacteristic characteristic) {
        boolean isSuccess = false;
        // A null argument or a characteristic without the notify property returns false without
        // disconnecting.
        if (bluetoothGatt != null && characteristic != null
                && (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
            if (bluetoothGatt.setCharacteristicNotification(characteristic, true)) {
                BluetoothGattDescriptor clientConfig =
                        characteristic.getDescriptor(uuid.BleUuids.CLIENT_CHARACTERISTIC_CONFIG);
                if (clientConfig != null) {
                    clientConfig.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    // True means the descriptor write was accepted for sending. Its outcome
                    // arrives later through the GATT callback.
                    isSuccess = bluetoothGatt.writeDescriptor(clientConfig);
                }
            }

            if (!isSuccess) {
                disconnect();
            }
        }
        return isSuccess;
    }

    public void removeCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (characteristics != null) {
            characteristics.remove(characteristic);
        }
    }

    /**
     * The list is kept by reference and has its nulls removed in place. It must be mutable, and
     * the caller sees the change.
     */
    public void setCharacteristics(List<BluetoothGattCharacteristic> characteristics) {
        this.characteristics = characteristics;
        characteristics.removeAll(Collections.singleton(null));
        notifying = false;
    }

    public void setNotifying(boolean notifying) {
        this.notifying = notifying;
    }

    public boolean isNotifying() {
        return notifying;
    }

    /**
     * Enables notification for the first notify-capable characteristic in the
     * list, dropping the entries before it that cannot notify.
     *
     * @return true when no characteristic is left to enable
     */
    public boolean enableNextNotify(BluetoothGatt bluetoothGatt) {

        boolean result = true;

        // The characteristics must have been set before this call.
        while (!characteristics.isEmpty()) {

            BluetoothGattCharacteristic characteristic = characteristics.get(0);

            if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                BleLog.d("enableNotifyCharacteristic: "
                        + characteristic.getUuid());
                // The enabled entry stays at the head. It must be removed with
                // removeCharacteristic once its write completes, or the next call enables it
                // again.
                result = enableNotify(bluetoothGatt, characteristic);
                break;
            }

            BleLog.d("enableNotifyCharacteristic skip: "
                    + characteristic.getUuid());
            characteristics.remove(0);
        }


        // False means either a write is pending or it failed. For example, a read-only entry
        // followed by a notifying one: the first is dropped, the second is enabled, and the call
        // returns false.
        return result && characteristics.isEmpty();
    }
}
