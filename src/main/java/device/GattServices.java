/*
 * Looks up the ring's characteristics by service and characteristic UUID on one GATT and offers
 * them to the SDK through DeviceServices and BleRestoreDeviceServices. Every getter asks the GATT
 * again, so its answer follows the services discovered at the moment of the call. A null result
 * means the GATT, the service or the characteristic is absent.
 */
package device;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.caltenex.ble.ota.goodix.BleRestoreDeviceServices;

import java.util.UUID;

import services.DeviceServices;
import uuid.BleUuids;

/**
 * The ring's discovered services, looked up on the current GATT.
 */
public class GattServices implements DeviceServices, BleRestoreDeviceServices {
    private final BluetoothGatt gatt;

    public GattServices(BluetoothGatt gatt) {
        this.gatt = gatt;
    }

    /**
     * Either step may miss: a null GATT or an undiscovered service gives null without asking for
     * the characteristic.
     */
    private BluetoothGattCharacteristic find(UUID serviceId, UUID characteristicId) {
        BluetoothGattService service = gatt == null ? null : gatt.getService(serviceId);
        return service == null ? null : service.getCharacteristic(characteristicId);
    }

    public BluetoothGattCharacteristic getCommandCharacteristic() {
        return find(BleUuids.SERVICE_MAIN, BleUuids.CHAR_COMMAND);
    }

    /**
     * In bootloader mode the ring offers only its bootloader's service, which takes the image.
     */
    public BluetoothGattCharacteristic getUpgradeCharacteristic() {
        BluetoothGattCharacteristic upgrade = find(BleUuids.SERVICE_MAIN, BleUuids.CHAR_UPGRADE);
        // The main service's characteristic wins when both exist. Only when it is absent does the
        // bootloader command take the image, and if that is absent too the result is null.
        return upgrade != null ? upgrade : getBootloaderCommandCharacteristic();
    }

    public BluetoothGattCharacteristic getWatchFaceCharacteristic() {
        return find(BleUuids.SERVICE_MAIN, BleUuids.CHAR_WATCH_FACE);
    }

    @Override
    public BluetoothGattCharacteristic getDayDataCharacteristic() {
        return find(BleUuids.SERVICE_MAIN, BleUuids.CHAR_DAY_DATA);
    }

    @Override
    public BluetoothGattCharacteristic getTotalStepsCharacteristic() {
        return find(BleUuids.SERVICE_MAIN, BleUuids.CHAR_TOTAL_STEPS);
    }

    @Override
    public BluetoothGattCharacteristic getDetailStepsCharacteristic() {
        return find(BleUuids.SERVICE_MAIN, BleUuids.CHAR_STEPS);
    }

    @Override
    public BluetoothGattCharacteristic getStatusCharacteristic() {
        return find(BleUuids.SERVICE_MAIN, BleUuids.CHAR_STATUS);
    }

    @Override
    public BluetoothGattCharacteristic getBootloaderCommandCharacteristic() {
        return find(BleUuids.SERVICE_BOOTLOADER, BleUuids.CHAR_BOOTLOADER_COMMAND);
    }
}
