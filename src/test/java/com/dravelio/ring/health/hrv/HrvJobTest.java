package com.dravelio.ring.health.hrv;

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
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dravelio.dahalo.R;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.ble.BleConnectionManager;
import com.dravelio.ring.common.db.entity.HrvEntity;
import com.dravelio.ring.common.db.entity.TimingHrvEntity;
import com.dravelio.ring.health.calendar.BaseHealthCalendarHistoryDialogFragment;
import com.dravelio.ring.health.hrv.ui.legacy.HrvMeasureRecordsActivity;
import com.dravelio.ring.health.hrv.ui.legacy.HrvStatisticsActivity;
import com.dravelio.ring.health.hrv.ui.settings.HrvSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.Date;
import java.util.Locale;

import app.db.proxy.HrvDaoProxy;
import app.db.proxy.TimingHrvDaoProxy;
import app.prefs.HrvSettings;
import app.text.DateFormatUtils;
import app.util.DateUtils;
import db.TestDatabase;
import ringsim.SimulatedRing;

/**
 * Today's stored HRV is shown on the statistics screen that the Today card opens, with
 * its week and month, and its single measurements on the records screen; the month of a day
 * picked weeks back in the history calendar shows; the timed measuring set on the settings
 * screen is sent to the ring and read back from it; a measurement started on the day page comes back from
 * the ring, and one the ring reports as failed shows the failure dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class HrvJobTest {

    /** Today's timed samples 40, 50 and 60, with their average and extremes. */
    private static TimingHrvEntity storeToday() {
        TimingHrvEntity day = new TimingHrvEntity();
        day.setDate(todayAt(0));
        day.setHrvStr("[40,50,60,0]");
        day.setAverage(50f);
        day.setMax(60f);
        day.setMin(40f);
        day.setUpdateDate(new Date());
        new TimingHrvDaoProxy().insertEntity(day);
        return day;
    }

    @Test
    public void storedDayShowsOnStatisticsAndRecords() {
        TestDatabase.open();
        // a ring that an earlier test of this JVM linked would sync its own readings in
        BleConnectionManager.getInstance().disconnect(false);
        storeToday();
        HrvDaoProxy singles = new HrvDaoProxy();
        for (int hour = 1; hour <= 4; hour++) {
            HrvEntity reading = new HrvEntity();
            reading.setDate(todayAt(hour));
            reading.setHrv(40 + hour);
            singles.insertEntity(reading);
        }

        Application app = RuntimeEnvironment.getApplication();
        HrvStatisticsActivity statistics = Robolectric.buildActivity(HrvStatisticsActivity.class,
                HrvStatisticsActivity.getCallingIntent(app, new Date(), 9, false)).setup().get();
        idle();

        // The day's latest sample and extremes, and its four measurements.
        assertEquals("60", text(statistics, R.id.tv_hrv_current));
        assertEquals("60", text(statistics, R.id.tv_hrv_max));
        assertEquals("40", text(statistics, R.id.tv_hrv_min));
        assertEquals(4, ((ViewGroup) statistics.findViewById(R.id.ll_hrv_measure_list)).getChildCount());
        // The week and the month average the day's samples.
        selectTab(statistics, R.id.tab_hrv_bar, 1);
        assertEquals("50", shownText(statistics, R.id.tv_hrv_average));
        selectTab(statistics, R.id.tab_hrv_bar, 2);
        assertEquals("50", shownText(statistics, R.id.tv_hrv_average));
        selectTab(statistics, R.id.tab_hrv_bar, 0);

        // One day header and its four measurements.
        assertEquals(5, recordRows(statistics, R.id.ll_hrv_measure_header, HrvMeasureRecordsActivity.class));

        // A day weeks back picked in the history calendar, then its month.
        statistics.findViewById(R.id.iv_history).performClick();
        idle();
        Date picked = DateUtils.addDays(todayAt(0), -40);
        for (Fragment fragment : statistics.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseHealthCalendarHistoryDialogFragment) {
                ((BaseHealthCalendarHistoryDialogFragment) fragment).onStatisticsDate(picked);
            }
        }
        idle();
        selectTab(statistics, R.id.tab_hrv_bar, 2);
        assertTrue(shownText(statistics, R.id.tv_hrv_period_title).endsWith(DateFormatUtils.formatWeekSpan(picked, Locale.getDefault())));
    }

    /**
     * A day the ring syncs while the week tab shows is drawn there.
     */
    @Test
    public void aDaySyncedWhileTheWeekShowsIsDrawn() {
        TestDatabase.open();
        BleConnectionManager.getInstance().disconnect(false);
        TimingHrvEntity day = storeToday();
        HrvStatisticsActivity statistics = Robolectric.buildActivity(HrvStatisticsActivity.class,
                HrvStatisticsActivity.getCallingIntent(RuntimeEnvironment.getApplication(), new Date(), 9, false)).setup().get();
        idle();
        selectTab(statistics, R.id.tab_hrv_bar, 1);
        assertEquals("50", shownText(statistics, R.id.tv_hrv_average));

        // the ring's sync stores the day's new samples and tells the screens, as HrvListener does
        day.setHrvStr("[60,70,80,0]");
        day.setAverage(70f);
        day.setMax(80f);
        day.setMin(60f);
        new TimingHrvDaoProxy().updateEntity(day);
        RingApplication.eventViewModel.timingHrvTodayData.postValue(day);
        idle();
        assertEquals("70", shownText(statistics, R.id.tv_hrv_average));
    }

    @Test
    public void settingsAndMeasurementsGoThroughTheRing() throws IOException {
        SimulatedRing ring = connectRing();
        Application app = RuntimeEnvironment.getApplication();
        HrvSettings.removeHrvSettings();

        HrvStatisticsActivity statistics = Robolectric.buildActivity(HrvStatisticsActivity.class,
                HrvStatisticsActivity.getCallingIntent(app, new Date(), 9, false)).setup().get();
        idle();
        statistics.findViewById(R.id.iv_setting).performClick();
        HrvSettingActivity settings = Robolectric.buildActivity(HrvSettingActivity.class,
                shadowOf(statistics).getNextStartedActivity()).setup().get();
        idle();
        // every 25 minutes, all day
        settings.findViewById(R.id.row_measurement_interval).performClick();
        pick(4, R.id.wp_user_info);
        // what the phone kept is lost; the settings screen reads the ring's again
        HrvSettings.removeHrvSettings();
        HrvSettingActivity reopened = Robolectric.buildActivity(HrvSettingActivity.class).setup().get();
        idle();
        assertEquals(app.getString(R.string.hrv_setting_interval_value, "25", app.getString(R.string.unit_minute)),
                text(reopened, R.id.tv_measurement_interval));

        statistics.findViewById(R.id.btn_hrv_measure).performClick();
        idle();
        assertEquals(ring.getLiveHrv(), new HrvDaoProxy().findLatest().getHrv());
        assertEquals(String.valueOf(ring.getLiveHrv()), text(statistics, R.id.tv_hrv_current));
        // off the finger the ring fails the measurement
        ring.setWorn(false);
        statistics.findViewById(R.id.btn_hrv_measure).performClick();
        idle();
        assertTrue(failureShown(statistics));
        HrvSettings.removeHrvSettings();
        releaseRing();
    }
}
