package services;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * The readable data characteristics of the ring's main service.
 */
public interface DeviceServices {
    BluetoothGattCharacteristic getDayDataCharacteristic();

    BluetoothGattCharacteristic getTotalStepsCharacteristic();

    BluetoothGattCharacteristic getDetailStepsCharacteristic();

    BluetoothGattCharacteristic getStatusCharacteristic();
}
