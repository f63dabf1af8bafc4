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
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.time.Duration;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothManager;

import app.health.timing.ConfigPreferences;
import app.prefs.BandSettings;
import app.prefs.SmartTouchSettings;
import app.userinfo.UserInfoHelper;
import com.caltenex.ble.conn.queue.BleMessageQueueManage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravelio.dahalo.R;
import com.dravelio.ring.common.ble.BleConnection;
import com.dravelio.ring.common.ble.BandModelManager;
import com.dravelio.ring.common.ble.BleConnectionManager;
import com.dravelio.ring.common.ble.config.BandConfigInitiator;
import com.dravelio.ring.common.ble.manager.BandServiceManager;
import com.dravelio.ring.common.helper.TodayProgressBarHelper;
import com.dravelio.ring.user.UserItemModel;
import com.dravelio.ring.user.UserSettingFragment;
import db.TestDatabase;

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
     * The ring stand-in, bound as the app keeps a bound ring, with the shared test database and the
     * start's default user; firmwareType, unless null, is the ring's kind as binding saved it.
     */
    public static SimulatedRing bindRing(Context context, String firmwareType) {
        TestDatabase.open();
        UserInfoHelper.getInstance().createDefaultUserInfo();
        SimulatedRing ring = install(context);
        freshApp(context);
        BandSettings.saveBoundDevice(SimulatedRing.NAME, SimulatedRing.ADDRESS);
        BandSettings.setBandState(true);
        if (firmwareType != null) {
            BandSettings.setFirmwareType(firmwareType);
        }
        return ring;
    }

    /**
     * The ring stand-in, bound (bindRing) and connected as the app connects it. Waits up to 50 s
     * of the app's time for the link.
     */
    public static SimulatedRing connectBound(Context context, String firmwareType) {
        SimulatedRing ring = bindRing(context, firmwareType);
        BleConnectionManager.getInstance().establishConnection();
        // The bind check waits up to 3 s for the ring's PIN state on an Rx timer.
        for (int i = 0; i < 10 && !BleConnection.getInstance().isConnected(); i++) {
            idle(10);
        }
        return ring;
    }

    /** Opens the Me tab on a host screen of its own and waits for its lists. */
    public static UserSettingFragment showMeScreen() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UserSettingFragment me = new UserSettingFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        idle(10);
        return me;
    }

    /** Taps the Me tab's ring option of the given kind and returns the screen that it starts. */
    public static Intent openMeRow(UserItemModel.SettingType type) {
        UserSettingFragment me = showMeScreen();
        RecyclerView list = me.requireView().findViewById(R.id.rcv_user_band_options);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        int row = adapter.getHeaderLayoutCount();
        while (((UserItemModel) adapter.getData().get(row - adapter.getHeaderLayoutCount())).getSettingType() != type) {
            row++;
        }
        list.scrollToPosition(row);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        return shadowOf(me.requireActivity()).getNextStartedActivity();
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
