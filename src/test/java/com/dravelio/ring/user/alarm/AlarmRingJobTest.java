package com.dravelio.ring.user.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dravelio.ring.common.ble.BleConnection;
import com.dravelio.ring.common.ble.manager.BleManager;
import com.dravelio.ring.common.db.entity.AlarmEntity;

import java.time.Duration;
import java.util.List;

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
 * Job 28, alarms: an alarm saved on the edit screen is kept by the ring and read back from it, and
 * deleting it from the list removes it from the ring and from the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmRingJobTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void alarmSavedOnTheRingReadsBackAndDeletes() {
        Application app = RuntimeEnvironment.getApplication();
        RingShadows.install(app);
        BandSettings.saveBoundDevice(SimulatedRing.NAME, SimulatedRing.ADDRESS);
        BandSettings.setBandState(true);
        com.dravelio.ring.common.ble.BleConnectionManager.getInstance().establishConnection();
        idle();
        assertTrue(BleConnection.getInstance().isConnected());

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

        AlarmAddViewModel list = new AlarmAddViewModel(app);
        list.deleteAlarm(alarm, 0);
        idle();
        assertTrue(repository.getAll().isEmpty());
        BleManager.getInstance().queryAllAlarm();
        idle();
        assertTrue(repository.getAll().isEmpty());
    }
}
