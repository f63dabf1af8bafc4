package com.dravelio.ring.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltenex.ble.conn.type.CRPReadBookMode;
import com.caltenex.ble.conn.type.CRPRemoteControlType;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravelio.dahalo.R;
import com.dravelio.ring.common.ble.BleConnection;
import com.dravelio.ring.common.ble.manager.BleManager;
import com.dravelio.ring.common.db.entity.AlarmEntity;
import com.dravelio.ring.user.alarm.AlarmAddViewModel;
import com.dravelio.ring.user.alarm.AlarmSetActivity;
import com.dravelio.ring.user.display.DisplaySettingsActivity;
import com.dravelio.ring.user.goalsetting.GoalSettingActivity;
import com.dravelio.ring.common.component.wheelpicker.widgets.MyWheelPicker;
import com.dravelio.ring.user.othersetting.OtherSettingActivity;
import com.dravelio.ring.common.component.wheelpicker.WheelPicker;
import com.dravelio.ring.user.findring.FindRingActivity;
import com.dravelio.ring.user.indicatorlight.BandNotificationAdapter;
import com.dravelio.ring.user.indicatorlight.IndicatorLightActivity;
import com.dravelio.ring.user.indicatorlight.service.NotificationCollectorService;
import com.dravelio.ring.user.touch.SmartTouchModel;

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
import org.robolectric.shadows.ShadowDialog;

import app.db.proxy.AlarmRepository;
import app.device.BandManager;
import app.prefs.BluetoothRange;
import app.prefs.ScreenBrightness;
import app.prefs.ScreenOffSettings;
import app.prefs.SmartTouchSettings;
import app.text.JsonUtils;
import app.prefs.TrainingGoals;
import app.prefs.VibrationSettings;
import ringsim.RingShadows;
import ringsim.SimulatedRing;
import stubs.server.LocalServer;

/**
 * The ring settings against the ring stand-in, with the app's own connection to a bound ring: an alarm saved
 * on the edit screen is kept by the ring, read back from it and deleted from both; the find-ring
 * button makes the ring ring, and the find screen asks for the ring once it drops away; a
 * notification of an app switched on is forwarded to the ring;
 * brightness, display time, vibration, radio power and the daily steps goal chosen on their screens
 * are kept by the ring and read back from it; so is the touch control's action (and its reading
 * mode) chosen from the Me screen's touch row.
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
        ring = RingShadows.connectBound(app, "R1");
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
    public void displayOtherSettingsAndGoalsChosenOnTheScreensReadBackFromTheRing() {
        DisplaySettingsActivity display = Robolectric.buildActivity(DisplaySettingsActivity.class).setup().get();
        display.findViewById(R.id.rl_brightness).performClick();
        choose(R.id.wp_unit, 0);
        display.findViewById(R.id.rl_display_time).performClick();
        choose(R.id.wp_user_info, 2);
        OtherSettingActivity other = Robolectric.buildActivity(OtherSettingActivity.class).setup().get();
        other.findViewById(R.id.rl_vibration_intensity).performClick();
        choose(R.id.wp_unit, 2);
        other.findViewById(R.id.rl_bluetooth_transmission_range).performClick();
        choose(R.id.wp_unit, 1);
        // the warning about the higher power, confirmed
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.dialog_confirm));
        GoalSettingActivity goals = Robolectric.buildActivity(GoalSettingActivity.class).setup().get();
        ((MyWheelPicker) goals.findViewById(R.id.wp_daily_step)).setSelectedItemPosition(8);
        goals.onBackPressed();
        idle();

        // a phone that kept other goals and none of the settings learns them from the ring, and
        // the open screen shows what the ring reports
        ScreenBrightness.clearBrightness();
        ScreenOffSettings.clearScreenOff();
        VibrationSettings.removeVibrationIntensity();
        BluetoothRange.clearBtRange();
        TrainingGoals.setUserGoals(6000, 300, 30);
        BleManager.getInstance().getConnection().queryDailyGoals();
        idle();
        assertEquals(12000, TrainingGoals.getUserStepsGoal());
        BleManager.getInstance().syncAllSettings();
        idle();
        assertEquals(0, ScreenBrightness.getBrightness());
        assertEquals(2, ScreenOffSettings.getScreenOffTimeIndex());
        assertEquals("Strong", ((TextView) other.findViewById(R.id.tv_vibration_intensity)).getText().toString());
        assertEquals("High", ((TextView) other.findViewById(R.id.tv_bluetooth_transmission_range)).getText().toString());
    }

    @Test
    public void touchControlChosenFromTheMeScreenReadsBackFromTheRing() {
        RecyclerView options = RingShadows.showMeScreen().requireView().findViewById(R.id.rcv_user_band_options);
        View header = ((BaseQuickAdapter) options.getAdapter()).getHeaderLayout();
        TextView action = header.findViewById(R.id.tv_home_user_touch_type);
        // the ring reports its touch control on the music player
        assertEquals(app.getString(R.string.touch_control_music), action.getText().toString());

        // the touch row's choices: the reader, turning pages left and right
        header.findViewById(R.id.ll_home_user_touch_type).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView choices = dialog.findViewById(R.id.rcv_smart_touch_list);
        choices.measure(0, 0);
        choices.layout(0, 0, 1080, 4000);
        choices.findViewHolderForAdapterPosition(CRPRemoteControlType.READER.ordinal())
                .itemView.findViewById(R.id.rl_read_left).performClick();
        dialog.findViewById(R.id.btn_ok).performClick();
        idle();

        // a phone that forgot the choice learns it from the ring
        SmartTouchSettings.setSmartTouchModel("");
        action.setText("");
        BleManager.getInstance().queryRemoteControlDetails();
        idle();
        SmartTouchModel stored = JsonUtils.fromJsonSafe(SmartTouchSettings.getSmartTouchModel(), SmartTouchModel.class);
        assertEquals(CRPRemoteControlType.READER, stored.getTouchType());
        assertEquals(CRPReadBookMode.OTHER, stored.getReadBookMode());
        assertEquals(app.getString(R.string.touch_control_read), action.getText().toString());
        assertEquals(app.getString(R.string.touch_control_slide_left_and_right),
                ((TextView) header.findViewById(R.id.tv_home_user_touch_active)).getText().toString());
    }

    /** Turns the latest picker dialog's wheel to the item and confirms it. */
    private static void choose(int wheel, int item) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelPicker) dialog.findViewById(wheel)).setSelectedItemPosition(item);
        dialog.findViewById(R.id.tv_done).performClick();
    }

    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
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
            if (adapter.getData().get(i).getType() == 6) {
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

        // the ring drops away: the find screen asks for it to be connected
        com.dravelio.ring.common.ble.BleConnectionManager.getInstance().disconnect(false);
        idle();
        assertTrue(find.findViewById(R.id.cl_container_unconnected).isShown());
    }
}
