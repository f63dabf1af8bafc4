package device;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.caltenex.ble.conn.type.CRPDeviceMode;

import java.util.ArrayList;
import java.util.List;

import uuid.BleUuids;

/**
 * Tells from the discovered services whether the ring runs its firmware or its bootloader, and
 * hands out the services of the current GATT.
 */
public class DeviceModeResolver {
    private static final DeviceModeResolver INSTANCE = new DeviceModeResolver();

    private BluetoothGatt gatt;
    private CRPDeviceMode deviceMode = CRPDeviceMode.UNKNOWN;
    private final CharacteristicProfile characteristicProfile = new CharacteristicProfile();

    public static DeviceModeResolver getInstance() {
        return INSTANCE;
    }

    private DeviceModeResolver() {
    }

    /**
     * Takes the newly connected GATT and starts discovering its services; onServicesDiscovered
     * then asks hasServices.
     */
    @SuppressLint("MissingPermission")
    public synchronized void setGatt(BluetoothGatt gatt) {
        this.gatt = gatt;
        if (gatt != null) {
            gatt.discoverServices();
        }
    }

    public synchronized void reset() {
        gatt = null;
        deviceMode = CRPDeviceMode.UNKNOWN;
    }

    /**
     * True when the list holds the main or the bootloader service; the mode follows from which.
     */
    public synchronized boolean hasServices(List<BluetoothGattService> services) {
        deviceMode = CRPDeviceMode.UNKNOWN;
        if (services == null) {
            return false;
        }
        for (BluetoothGattService service : services) {
            if (BleUuids.SERVICE_MAIN.equals(service.getUuid())) {
                deviceMode = CRPDeviceMode.NORMAL;
                return true;
            }
            if (BleUuids.SERVICE_BOOTLOADER.equals(service.getUuid())) {
                deviceMode = CRPDeviceMode.BOOTLOADER;
            }
        }
        return deviceMode == CRPDeviceMode.BOOTLOADER;
    }

    public synchronized CRPDeviceMode getDeviceMode() {
        return deviceMode;
    }

    /**
     * Null while no GATT is set.
     */
    public synchronized GattServices getServices() {
        return gatt == null ? null : new GattServices(gatt);
    }

    public CharacteristicProfile getCharacteristicProfile() {
        return characteristicProfile;
    }

    /**
     * The characteristics whose notifications are switched on after connecting, in order. Each
     * call gives a new mutable list; absent characteristics are null entries.
     */
    public class CharacteristicProfile {
        public List<BluetoothGattCharacteristic> getMainCharacteristics() {
            GattServices services = getServices();
            List<BluetoothGattCharacteristic> list = new ArrayList<>();
            if (services != null) {
                list.add(services.getDetailStepsCharacteristic());
                list.add(find(BleUuids.SERVICE_MAIN, BleUuids.CHAR_REPLY));
                list.add(find(BleUuids.SERVICE_MAIN, BleUuids.CHAR_LOG));
                list.add(find(BleUuids.SERVICE_BATTERY, BleUuids.CHAR_BATTERY_LEVEL));
            }
            return list;
        }

        public List<BluetoothGattCharacteristic> getBootloaderCharacteristics() {
            List<BluetoothGattCharacteristic> list = new ArrayList<>();
            list.add(find(BleUuids.SERVICE_BOOTLOADER, BleUuids.CHAR_BOOTLOADER_REPLY));
            return list;
        }

        private BluetoothGattCharacteristic find(java.util.UUID serviceId, java.util.UUID characteristicId) {
            BluetoothGatt current = gatt;
            BluetoothGattService service = current == null ? null : current.getService(serviceId);
            return service == null ? null : service.getCharacteristic(characteristicId);
        }
    }
}
