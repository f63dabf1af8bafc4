package com.dravelio.ring.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.ble.BleConnection;
import com.dravelio.ring.common.ble.manager.BleManager;
import com.dravelio.ring.common.db.entity.AlarmEntity;
import com.dravelio.ring.user.alarm.AlarmAddViewModel;
import com.dravelio.ring.user.alarm.AlarmSetActivity;
import com.dravelio.ring.user.findring.FindRingActivity;
import com.dravelio.ring.user.indicatorlight.BandNotificationAdapter;
import com.dravelio.ring.user.indicatorlight.IndicatorLightActivity;
import com.dravelio.ring.user.indicatorlight.service.NotificationCollectorService;

import java.util.List;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.db.proxy.AlarmRepository;
import app.device.BandManager;
import app.indicatorlight.NotificationItem;
import app.prefs.BandSettings;
import ringsim.RingShadows;
import ringsim.SimulatedRing;
import stubs.server.LocalServer;
import app.userinfo.UserInfoHelper;
import db.TestDatabase;

/**
 * Job 28 against the ring stand-in, with the app's own connection to a bound ring: an alarm saved
 * on the edit screen is kept by the ring, read back from it and deleted from both; the find-ring
 * button makes the ring ring; a notification of an app switched on is forwarded to the ring.
 */
@RunWith(RobolectricTestRunner.class)
public class RingSettingsJobTest {
    private Application app;
    private SimulatedRing ring;

    /** Lets the link and the app's timers run: the main looper, and Rx timers on their own threads. */
    private static void idle() {
        RingShadows.idle(10);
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
        ring = RingShadows.install(app);
        RingShadows.freshApp(app);
        BandSettings.saveBoundDevice(SimulatedRing.NAME, SimulatedRing.ADDRESS);
        BandSettings.setBandState(true);
        BandSettings.setFirmwareType("R1");
        com.dravelio.ring.common.ble.BleConnectionManager.getInstance().establishConnection();
        // The bind check waits up to 3 s for the ring's PIN state on an Rx timer.
        for (int i = 0; i < 10 && !BleConnection.getInstance().isConnected(); i++) {
            idle();
        }
        assertTrue(BleConnection.getInstance().isConnected());
    }

    /** The link lives in the app's singletons: unbinding closes it for the next test. */
    @After
    public void unbind() {
        BandManager.unbindBand(app);
        idle();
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
    public void findRingAndNotificationsOfAnAppSwitchedOnReachTheRing() {
        FindRingActivity find = Robolectric.buildActivity(FindRingActivity.class).setup().get();
        idle();
        find.findViewById(R.id.btn_start_or_stop).performClick();
        idle();
        assertEquals(1, ring.getFindRequests());

        // the user has let the app read notifications
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationListenerAccessGranted(
                new ComponentName(app, NotificationCollectorService.class), true);
        IndicatorLightActivity screen = Robolectric.buildActivity(IndicatorLightActivity.class).setup().get();
        idle();
        RecyclerView list = screen.findViewById(R.id.rcv_message_list);
        BandNotificationAdapter adapter = (BandNotificationAdapter) list.getAdapter();
        int whatsapp = -1;
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (((NotificationItem) adapter.getData().get(i)).getType() == 6) {
                whatsapp = i;
            }
        }
        list.scrollToPosition(whatsapp);
        idle();
        View row = list.getLayoutManager().findViewByPosition(whatsapp);
        row.findViewById(R.id.sbtn_message).performClick();
        screen.onBackPressed();
        idle();

        Notification notification = new Notification.Builder(app, "chat")
                .setCategory(Notification.CATEGORY_MESSAGE).build();
        NotificationCollectorService listener = Robolectric.setupService(NotificationCollectorService.class);
        listener.onNotificationPosted(new StatusBarNotification("com.whatsapp", "com.whatsapp", 1, null,
                1000, 0, notification, Process.myUserHandle(), null, System.currentTimeMillis()));
        idle();
        assertEquals(List.of(6), ring.getNotifications());
    }
}
