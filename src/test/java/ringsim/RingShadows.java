package ringsim;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadows.ShadowBluetoothGatt;

/**
 * Puts the ring stand-in on Robolectric's Bluetooth: the adapter is on, scans find the ring, and
 * a GATT the app opens to it is linked to the stand-in; the radio link comes up on the main looper
 * right after connectGatt, as a ring in range answers.
 */
public final class RingShadows {
    private RingShadows() {
    }

    public static SimulatedRing install(Context context) {
        SimulatedRing ring = new SimulatedRing();
        BluetoothAdapter adapter = context.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(SimulatedRing.ADDRESS);
        shadowOf(device).setName(SimulatedRing.NAME);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(
                new ScanResult(device, ScanRecord.parseFromBytes(ring.getAdvertisement()), -48, 0L));
        shadowOf(device).setGattConnectionInterceptor(gatt -> {
            ShadowBluetoothGatt shadowGatt = shadowOf(gatt);
            for (BluetoothGattService service : ring.getServices()) {
                shadowGatt.addDiscoverableService(service);
            }
            for (BluetoothGattCharacteristic characteristic : ring.getNotifyingCharacteristics()) {
                shadowGatt.allowCharacteristicNotification(characteristic);
            }
            shadowGatt.setGattCallback(ring.attach(gatt, shadowGatt.getGattCallback()));
            new Handler(Looper.getMainLooper()).post(() -> shadowGatt.notifyConnection(SimulatedRing.ADDRESS));
        });
        return ring;
    }
}
