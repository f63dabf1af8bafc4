package ringsim;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.time.Duration;

import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothManager;

import app.health.timing.ConfigPreferences;
import app.prefs.BandSettings;
import app.prefs.SmartTouchSettings;
import com.caltenex.ble.conn.queue.BleMessageQueueManage;
import com.dravelio.ring.common.ble.BandModelManager;
import com.dravelio.ring.common.ble.BleConnectionManager;
import com.dravelio.ring.common.ble.config.BandConfigInitiator;
import com.dravelio.ring.common.ble.manager.BandServiceManager;
import com.dravelio.ring.common.helper.TodayProgressBarHelper;

/**
 * Puts the ring stand-in on Robolectric's Bluetooth: the adapter is on, scans find the ring, and
 * a GATT the app opens to it is linked to the stand-in; the radio link comes up on the main looper
 * right after connectGatt, as a ring in range answers, and the phone's BluetoothManager reports it
 * among its connected GATT devices while it is up.
 */
public final class RingShadows {
    private RingShadows() {
    }

    public static SimulatedRing install(Context context) {
        SimulatedRing ring = new SimulatedRing();
        BluetoothManager manager = context.getSystemService(BluetoothManager.class);
        BluetoothAdapter adapter = manager.getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(SimulatedRing.ADDRESS);
        shadowOf(device).setName(SimulatedRing.NAME);
        ring.setLinkListener(state -> {
            // The shadow keeps a plain list of devices; the ring is the only one on it.
            ShadowBluetoothManager.reset();
            if (state == BluetoothProfile.STATE_CONNECTED) {
                shadowOf(manager).addDevice(BluetoothProfile.GATT, state, device);
            }
        });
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

    /**
     * The app's link, band service, sync round and settings outlive a test in this process, its
     * database doesn't: closes an earlier test's link and reads the band list in again, as a fresh
     * start of the app would have them, with no ring bound and no band model kept from before.
     */
    public static void freshApp(Context context) {
        // Unbinding a ring with smart touch on resets it on the main thread half a second after the
        // ring took the switch-off (BandManager.disableSmartTouch): waited out, before this
        // test's ring is bound
        for (int i = 0; i < 2 && SmartTouchSettings.isSmartTouch()
                && ConfigPreferences.getInstance().getBoolean("is_smart_touch_off", false); i++) {
            idle(1);
        }
        BleConnectionManager.getInstance().disconnect(false);
        BleConnectionManager.getInstance().closeGatt();
        BandServiceManager.stopBandService();
        TodayProgressBarHelper.getInstance().finishRound();
        // a message that an earlier test's link left in flight would hold the write queue
        BleMessageQueueManage.getInstance().reset();
        BleMessageQueueManage.getInstance().clear();
        BandSettings.removeBand();
        SmartTouchSettings.setSmartTouchModel("");
        SmartTouchSettings.setSmartTouchEnabled(false);
        // as binding a ring leaves it (BandManager.addBand), which the tests' bound ring skips
        ConfigPreferences.getInstance().putBoolean("is_smart_touch_off", false);
        // what the ring said it measures on a timer, which picks the Today cards
        ConfigPreferences.getInstance().remove("timing_stress_interval");
        ConfigPreferences.getInstance().remove("support_blood_oxygen_type");
        BandModelManager.getInstance().setBandModel(null);
        ConfigPreferences.getInstance().putBoolean("local_config_scan", false);
        new BandConfigInitiator().setup(context);
    }

    /**
     * Lets the link and the app run for halfSeconds / 2 s: the main looper, and the Rx timers on
     * their own threads.
     */
    public static void idle(int halfSeconds) {
        for (int i = 0; i < halfSeconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            sleep(50);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
