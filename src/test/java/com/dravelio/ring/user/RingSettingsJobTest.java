package com.dravelio.ring.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.os.Looper;

import com.dravelio.ring.common.ble.BleConnection;
import com.dravelio.ring.common.ble.manager.BleManager;
import com.dravelio.ring.common.db.entity.AlarmEntity;
import com.dravelio.ring.user.alarm.AlarmAddViewModel;
import com.dravelio.ring.user.alarm.AlarmSetActivity;

import java.time.Duration;
import java.util.List;

import java.io.IOException;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.db.proxy.AlarmRepository;
import app.prefs.BandSettings;
import ringsim.RingShadows;
import ringsim.SimulatedRing;
import stubs.server.LocalServer;
import app.userinfo.UserInfoHelper;
import db.TestDatabase;

/**
 * Job 28 against the ring stand-in, with the app's own connection to a bound ring: an alarm saved
 * on the edit screen is kept by the ring, read back from it and deleted from both.
 */
@RunWith(RobolectricTestRunner.class)
public class RingSettingsJobTest {
    private Application app;

    /** Lets the link and the app's timers run: the main looper, and Rx timers on their own threads. */
    private static void idle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @BeforeClass
    public static void startServers() throws IOException {
        LocalServer.start();
    }

    @Before
    public void connectBoundRing() {
        app = RuntimeEnvironment.getApplication();
        // the shared test database, before the app's stores first bind to one, with the start's
        // default user
        TestDatabase.open();
        UserInfoHelper.getInstance().createDefaultUserInfo();
        RingShadows.install(app);
        // The app asks the system whether the ring's GATT link is up.
        BluetoothManager bluetooth = app.getSystemService(BluetoothManager.class);
        shadowOf(bluetooth).addDevice(BluetoothProfile.GATT, BluetoothProfile.STATE_CONNECTED,
                bluetooth.getAdapter().getRemoteDevice(SimulatedRing.ADDRESS));
        BandSettings.saveBoundDevice(SimulatedRing.NAME, SimulatedRing.ADDRESS);
        BandSettings.setBandState(true);
        com.dravelio.ring.common.ble.BleConnectionManager.getInstance().establishConnection();
        // The bind check waits up to 3 s for the ring's PIN state on an Rx timer.
        for (int i = 0; i < 10 && !BleConnection.getInstance().isConnected(); i++) {
            idle();
        }
        assertTrue(BleConnection.getInstance().isConnected());
    }

    @Test
    public void alarmSavedOnTheRingReadsBackAndDeletes() {
        AlarmSetActivity edit = Robolectric.buildActivity(AlarmSetActivity.class,
                AlarmSetActivity.createNewAlarmIntent(app, 8)).setup().get();
        edit.saveAlarm();
        idle();

        AlarmRepository repository = new AlarmRepository();
        repository.deleteAll();
        BleManager.getInstance().queryAllAlarm();
        idle();
        List alarms = repository.getAll();
        assertEquals(1, alarms.size());
        AlarmEntity alarm = (AlarmEntity) alarms.get(0);
        assertEquals(0, (int) alarm.getRepeat());
        assertTrue(alarm.getSwitchOn());

        new AlarmAddViewModel(app).deleteAlarm(alarm, 0);
        idle();
        assertTrue(repository.getAll().isEmpty());
        BleManager.getInstance().queryAllAlarm();
        idle();
        assertTrue(repository.getAll().isEmpty());
    }
}
