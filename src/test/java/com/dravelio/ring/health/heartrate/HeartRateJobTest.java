package com.dravelio.ring.health.heartrate;

import static com.dravelio.ring.health.VitalsJobs.idle;
import static com.dravelio.ring.health.VitalsJobs.selectTab;
import static com.dravelio.ring.health.VitalsJobs.shownText;
import static com.dravelio.ring.health.VitalsJobs.text;
import static com.dravelio.ring.health.VitalsJobs.todayAt;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.ble.BleConnection;
import com.dravelio.ring.common.ble.BleConnectionManager;
import com.dravelio.ring.common.ble.manager.BleManager;
import com.dravelio.ring.common.component.wheelpicker.WheelPicker;
import com.dravelio.ring.common.db.entity.HeartRateAlertEntity;
import com.dravelio.ring.common.db.entity.HeartRateEntity;
import com.dravelio.ring.common.db.entity.TimingHeartRateEntity;
import com.dravelio.ring.health.heartrate.ui.info.LearnAboutHeartRateActivity;
import com.dravelio.ring.health.heartrate.ui.records.HeartRateMeasureRecordsActivity;
import com.dravelio.ring.health.heartrate.ui.settings.HeartRateSettingActivity;
import com.dravelio.ring.health.heartrate.ui.statistics.HeatRateStatisticsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.Date;

import app.db.proxy.HeartRateAlertDao;
import app.db.proxy.HeartRateDaoProxy;
import app.db.proxy.TimingHeartRateDaoProxy;
import app.prefs.BandSettings;
import app.prefs.HeartRateSettings;
import app.userinfo.UserInfoHelper;
import db.TestDatabase;
import ringsim.RingShadows;
import ringsim.SimulatedRing;
import stubs.server.LocalServer;

/**
 * Job 7: today's stored heart rate day is shown on the statistics screen that the Today card
 * opens, its single measurements on the records screen, and the learn page opens; the timed
 * measuring interval and the alert limit set on the settings screen are kept, and the limit is
 * sent to the ring and reads back from it.
 */
@RunWith(RobolectricTestRunner.class)
public class HeartRateJobTest {

    @Test
    public void storedDayShowsOnStatisticsAndRecords() {
        TestDatabase.open();
        // 48 half-hour samples: 60 until 06:00, 90 at 06:00, nothing after.
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < 48; i++) {
            json.append(i == 0 ? "" : ",").append(i < 12 ? 60 : i == 12 ? 90 : 0);
        }
        TimingHeartRateEntity day = new TimingHeartRateEntity();
        day.setDate(todayAt(0));
        day.setHeartRate(json.append(']').toString());
        day.setMinHeartRate(58);
        day.setMaxHeartRate(91);
        day.setLightCount(300);
        day.setWeightCount(30);
        day.setAerobicCount(0);
        day.setAnaerobicCount(0);
        day.setMaxCount(0);
        day.setUpdateDate(new Date());
        new TimingHeartRateDaoProxy().insertEntity(day);
        HeartRateDaoProxy measurements = new HeartRateDaoProxy();
        for (int hour = 1; hour <= 4; hour++) {
            HeartRateEntity measurement = new HeartRateEntity();
            measurement.setDate(todayAt(hour));
            measurement.setHeartRate(70 + hour);
            measurements.insertEntity(measurement);
        }

        Application app = RuntimeEnvironment.getApplication();
        HeatRateStatisticsActivity statistics = Robolectric.buildActivity(HeatRateStatisticsActivity.class,
                HeatRateStatisticsActivity.getCallingIntent(app, new Date(), 8, false)).setup().get();
        idle();

        // The day's extremes, its latest sample and its three newest measurements.
        assertEquals("91", text(statistics, R.id.tv_hr_max));
        assertEquals("58", text(statistics, R.id.tv_hr_min));
        assertEquals("90", text(statistics, R.id.tv_data_part_one_value));
        assertEquals(3, ((ViewGroup) statistics.findViewById(R.id.ll_hr_measure_list)).getChildCount());
        // The week's average over its days with data: (12 x 60 + 90) / 13.
        selectTab(statistics, R.id.tab_heart_rate_bar, 1);
        assertEquals("62", shownText(statistics, R.id.tv_data_part_one_value));
        selectTab(statistics, R.id.tab_heart_rate_bar, 0);

        statistics.findViewById(R.id.ll_hr_measure_header).performClick();
        Intent opened = shadowOf(statistics).getNextStartedActivity();
        HeartRateMeasureRecordsActivity records = Robolectric.buildActivity(HeartRateMeasureRecordsActivity.class,
                opened).setup().get();
        idle();
        RecyclerView recycler = records.findViewById(R.id.rcv_records);
        // One day header and its four measurements.
        assertEquals(5, recycler.getAdapter().getItemCount());

        statistics.findViewById(R.id.fl_hr_learn_card).performClick();
        opened = shadowOf(statistics).getNextStartedActivity();
        assertEquals(LearnAboutHeartRateActivity.class.getName(), opened.getComponent().getClassName());
        Robolectric.buildActivity(LearnAboutHeartRateActivity.class, opened).setup();
    }

    /** Picks a position on the wheel of the dialog that the screen opened last, and confirms. */
    private static void pick(int position, int wheelId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        WheelPicker wheel = dialog.findViewById(wheelId);
        wheel.setSelectedItemPosition(position);
        dialog.findViewById(R.id.tv_done).performClick();
        idle();
    }

    @Test
    public void settingsAreSentToTheRingAndReadBack() throws IOException {
        // The server replacement, and the shared test database with the default user that the
        // splash screen creates.
        LocalServer.start();
        TestDatabase.open();
        UserInfoHelper.getInstance().createDefaultUserInfo();
        Application app = RuntimeEnvironment.getApplication();
        RingShadows.install(app);
        BluetoothManager bluetooth = app.getSystemService(BluetoothManager.class);
        shadowOf(bluetooth).addDevice(BluetoothProfile.GATT, BluetoothProfile.STATE_CONNECTED,
                bluetooth.getAdapter().getRemoteDevice(SimulatedRing.ADDRESS));
        BandSettings.saveBoundDevice(SimulatedRing.NAME, SimulatedRing.ADDRESS);
        BandSettings.setBandState(true);
        BleConnectionManager.getInstance().establishConnection();
        for (int i = 0; i < 10 && !BleConnection.getInstance().isConnected(); i++) {
            idle();
        }

        HeatRateStatisticsActivity statistics = Robolectric.buildActivity(HeatRateStatisticsActivity.class,
                HeatRateStatisticsActivity.getCallingIntent(app, new Date(), 8, false)).setup().get();
        statistics.findViewById(R.id.iv_record).performClick();
        HeartRateSettingActivity settings = Robolectric.buildActivity(HeartRateSettingActivity.class,
                shadowOf(statistics).getNextStartedActivity()).setup().get();
        idle();
        // Every 15 minutes, then an alert above 140 bpm (the wheel runs from 60).
        settings.findViewById(R.id.row_measurement_interval).performClick();
        pick(2, R.id.wp_user_info);
        settings.findViewById(R.id.switch_heart_rate_alert).performClick();
        idle();
        settings.findViewById(R.id.row_maximum_heart_rate).performClick();
        pick(80, R.id.wp_period);

        assertEquals(15, HeartRateSettings.getIntervalUnits() * 5);
        HeartRateAlertDao alerts = new HeartRateAlertDao();
        alerts.save(new HeartRateAlertEntity());
        BleManager.getInstance().queryHeartRateAlert();
        idle();
        assertEquals(Integer.valueOf(140), alerts.get().getHr());
        assertEquals(Boolean.TRUE, alerts.get().getEnable());

        HeartRateSettingActivity reopened = Robolectric.buildActivity(HeartRateSettingActivity.class).setup().get();
        idle();
        assertEquals(app.getString(R.string.hr_setting_interval_value, 15), text(reopened, R.id.tv_measurement_interval));
        assertEquals(app.getString(R.string.hr_setting_maximum_value, 140), text(reopened, R.id.tv_maximum_heart_rate));
    }
}
