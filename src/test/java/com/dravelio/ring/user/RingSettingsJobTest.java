package com.dravelio.ring.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.ble.BleConnection;
import com.dravelio.ring.common.ble.manager.BleManager;
import com.dravelio.ring.common.db.entity.AlarmEntity;
import com.dravelio.ring.user.alarm.AlarmAddViewModel;
import com.dravelio.ring.user.alarm.AlarmSetActivity;
import com.dravelio.ring.user.firmware.FirmwareInformationActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.db.proxy.AlarmRepository;
import app.prefs.BandSettings;
import ringsim.RingShadows;
import ringsim.SimulatedRing;

/**
 * Jobs 28 and 29 against the ring stand-in, with the app's own connection to a bound ring: an
 * alarm saved on the edit screen is kept by the ring, read back from it and deleted from both;
 * the firmware information screen shows the ring's version and address.
 */
@RunWith(RobolectricTestRunner.class)
public class RingSettingsJobTest {
    private Application app;
    private SimulatedRing ring;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Before
    public void connectBoundRing() {
        app = RuntimeEnvironment.getApplication();
        ring = RingShadows.install(app);
        BandSettings.saveBoundDevice(SimulatedRing.NAME, SimulatedRing.ADDRESS);
        BandSettings.setBandState(true);
        com.dravelio.ring.common.ble.BleConnectionManager.getInstance().establishConnection();
        idle();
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

    @Test
    public void firmwareInformationShowsTheRingsVersion() {
        FirmwareInformationActivity info = Robolectric.buildActivity(FirmwareInformationActivity.class).setup().get();
        assertEquals(ring.getFirmwareVersion(), ((TextView) info.findViewById(R.id.tv_firmware_version)).getText().toString());
        assertEquals(SimulatedRing.ADDRESS, ((TextView) info.findViewById(R.id.tv_mac_address)).getText().toString());
    }
}
