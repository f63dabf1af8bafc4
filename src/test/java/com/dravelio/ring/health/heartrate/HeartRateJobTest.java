package com.dravelio.ring.health.heartrate;

import static com.dravelio.ring.health.VitalsJobs.connectRing;
import static com.dravelio.ring.health.VitalsJobs.failureShown;
import static com.dravelio.ring.health.VitalsJobs.idle;
import static com.dravelio.ring.health.VitalsJobs.pick;
import static com.dravelio.ring.health.VitalsJobs.recordRows;
import static com.dravelio.ring.health.VitalsJobs.releaseRing;
import static com.dravelio.ring.health.VitalsJobs.selectTab;
import static com.dravelio.ring.health.VitalsJobs.shownText;
import static com.dravelio.ring.health.VitalsJobs.text;
import static com.dravelio.ring.health.VitalsJobs.todayAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.ble.manager.BleManager;
import com.dravelio.ring.common.ble.manager.RingBleManager;
import com.dravelio.ring.common.component.chart.marker.HeartRateMarkerView;
import com.dravelio.ring.common.db.entity.HeartRateAlertEntity;
import com.dravelio.ring.common.db.entity.HeartRateEntity;
import com.dravelio.ring.common.db.entity.TimingHeartRateEntity;
import com.dravelio.ring.health.heartrate.ui.info.LearnAboutHeartRateActivity;
import com.dravelio.ring.health.heartrate.ui.records.HeartRateMeasureRecordsActivity;
import com.dravelio.ring.health.heartrate.ui.settings.HeartRateSettingActivity;
import com.dravelio.ring.health.heartrate.ui.statistics.HeatRateStatisticsActivity;

import com.github.mikephil.charting.highlight.Highlight;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.Date;

import app.db.proxy.HeartRateAlertDao;
import app.db.proxy.HeartRateDaoProxy;
import app.db.proxy.TimingHeartRateDaoProxy;
import app.display.TimeFormatter;
import app.prefs.HeartRateSettings;
import db.TestDatabase;
import ringsim.SimulatedRing;

/**
 * Today's stored heart rate day is shown on the statistics screen that the Today card
 * opens, its single measurements on the records screen, and the learn page opens; the timed
 * measuring interval and the alert limit set on the settings screen are kept, and the limit is
 * sent to the ring and reads back from it; a measurement started on the day page comes back from
 * the ring, and one the ring reports as failed shows the failure dialog.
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

        // One day header and its four measurements.
        assertEquals(5, recordRows(statistics, R.id.ll_hr_measure_header, HeartRateMeasureRecordsActivity.class));

        statistics.findViewById(R.id.fl_hr_learn_card).performClick();
        Intent opened = shadowOf(statistics).getNextStartedActivity();
        assertEquals(LearnAboutHeartRateActivity.class.getName(), opened.getComponent().getClassName());
        Robolectric.buildActivity(LearnAboutHeartRateActivity.class, opened).setup();
    }

    @Test
    public void settingsAreSentToTheRingAndReadBack() throws IOException {
        SimulatedRing ring = connectRing();
        Application app = RuntimeEnvironment.getApplication();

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
        // what the phone kept is overwritten, and the ring's answer puts the interval back
        HeartRateSettings.setTimingHrInterval(1);
        RingBleManager.getInstance().queryTimingHeartRateState();
        idle();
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

        // a measurement on the day page comes back from the ring; off the finger it fails
        statistics.findViewById(R.id.btn_hr_measure).performClick();
        idle();
        assertEquals(ring.getLiveHeartRate(), new HeartRateDaoProxy().queryAll().get(0).getHeartRate());
        ring.setWorn(false);
        statistics.findViewById(R.id.btn_hr_measure).performClick();
        idle();
        assertTrue(failureShown(statistics));
        releaseRing();
    }

    @Test
    public void markerLabelsASampleWithItsTimeOfDay() {
        // Half-hour samples from midnight: sample 13 was taken at 06:30.
        Application app = RuntimeEnvironment.getApplication();
        HeartRateMarkerView marker = new HeartRateMarkerView(app, 0, 30);
        marker.refreshContent(null, new Highlight(13, 90, 0, 0, 0, 0, null));
        assertEquals(TimeFormatter.formatTime(app, 6, 30) + " - 90.00",
                ((TextView) marker.findViewById(R.id.tv_marker_content)).getText().toString());
    }
}
