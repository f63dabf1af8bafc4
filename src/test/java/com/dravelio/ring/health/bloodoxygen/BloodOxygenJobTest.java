package com.dravelio.ring.health.bloodoxygen;

import static com.dravelio.ring.health.VitalsJobs.connectRing;
import static com.dravelio.ring.health.VitalsJobs.failureShown;
import static com.dravelio.ring.health.VitalsJobs.idle;
import static com.dravelio.ring.health.VitalsJobs.recordRows;
import static com.dravelio.ring.health.VitalsJobs.releaseRing;
import static com.dravelio.ring.health.VitalsJobs.selectTab;
import static com.dravelio.ring.health.VitalsJobs.shownText;
import static com.dravelio.ring.health.VitalsJobs.text;
import static com.dravelio.ring.health.VitalsJobs.todayAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.ble.BleConnectionManager;
import com.dravelio.ring.common.ble.manager.RingBleManager;
import com.dravelio.ring.common.db.entity.BloodOxygenEntity;
import com.dravelio.ring.common.db.entity.TimingBloodOxygenEntity;
import com.dravelio.ring.health.bloodoxygen.ui.settings.BloodOxygenSettingActivity;
import com.dravelio.ring.health.calendar.BaseHealthCalendarHistoryDialogFragment;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.db.proxy.BloodOxygenRepository;
import app.db.proxy.TimingBloodOxygenDaoProxy;
import app.prefs.BloodOxygenSettings;
import app.text.DateFormatUtils;
import app.util.DateUtils;
import db.TestDatabase;
import ringsim.SimulatedRing;

/**
 * Today's stored blood oxygen is shown on the statistics screen that the Today card opens,
 * its week and month too, also for a day picked weeks back in the history calendar, and its single
 * measurements on the records screen; timed measuring switched off on the settings screen is
 * sent to the ring and read back from it; a measurement started on the day page comes back from
 * the ring, and one the ring reports as failed shows the failure dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class BloodOxygenJobTest {

    @Test
    public void storedDayShowsOnStatisticsAndRecords() {
        TestDatabase.open();
        // a ring that an earlier test of this JVM linked would sync its own readings in
        BleConnectionManager.getInstance().disconnect(false);
        // a ring that measures all day
        BloodOxygenSettings.setSupportBloodOxygenType(2);
        BloodOxygenSettings.setTimingBloodOxygenInterval(12);
        TimingBloodOxygenEntity day = new TimingBloodOxygenEntity();
        day.setDate(todayAt(0));
        day.setBloodOxygenStr("[95,97,99,0]");
        day.setAverage(97);
        day.setMax(99);
        day.setMin(95);
        day.setUpdateDate(new Date());
        new TimingBloodOxygenDaoProxy().insertEntity(day);
        BloodOxygenRepository singles = new BloodOxygenRepository();
        for (int hour = 1; hour <= 4; hour++) {
            BloodOxygenEntity reading = new BloodOxygenEntity();
            reading.setDate(todayAt(hour));
            reading.setBloodOxygen(94 + hour);
            singles.insert(reading);
        }

        Application app = RuntimeEnvironment.getApplication();
        BloodOxygenStatisticsActivity statistics = Robolectric.buildActivity(BloodOxygenStatisticsActivity.class,
                BloodOxygenStatisticsActivity.getCallingIntent(app, new Date(), 6, false)).setup().get();
        idle();

        // The day's latest sample and extremes, and its measurements.
        assertEquals("99", text(statistics, R.id.tv_bo_day_current));
        assertEquals("99", text(statistics, R.id.tv_bo_day_max));
        assertEquals("95", text(statistics, R.id.tv_bo_day_min));
        assertEquals(4, ((ViewGroup) statistics.findViewById(R.id.ll_bo_day_measure_list)).getChildCount());
        // The week averages the day's stored average.
        selectTab(statistics, R.id.tab_blood_oxygen_bar, 1);
        assertEquals("97", shownText(statistics, R.id.tv_bo_period_average));
        selectTab(statistics, R.id.tab_blood_oxygen_bar, 0);

        // One day header and its four measurements.
        assertEquals(5, recordRows(statistics, R.id.ll_bo_day_measure_header, BloodOxygenRecordsActivity.class));

        // A day weeks back picked in the history calendar, then its week.
        statistics.findViewById(R.id.iv_history).performClick();
        idle();
        for (Fragment fragment : statistics.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseHealthCalendarHistoryDialogFragment) {
                ((BaseHealthCalendarHistoryDialogFragment) fragment).onStatisticsDate(DateUtils.addDays(todayAt(0), -40));
            }
        }
        idle();
        Date picked = DateUtils.addDays(todayAt(0), -40);
        selectTab(statistics, R.id.tab_blood_oxygen_bar, 1);
        assertEquals(DateFormatUtils.formatDateRange(picked, Locale.getDefault()), text(statistics, R.id.tv_date));
        selectTab(statistics, R.id.tab_blood_oxygen_bar, 2);
        assertTrue(shownText(statistics, R.id.tv_bo_period_title).endsWith(DateFormatUtils.formatWeekSpan(picked, Locale.getDefault())));
        BloodOxygenSettings.clearBloodOxygen();
    }

    @Test
    public void settingsAndMeasurementsGoThroughTheRing() throws IOException {
        SimulatedRing ring = connectRing();
        Application app = RuntimeEnvironment.getApplication();

        BloodOxygenStatisticsActivity statistics = Robolectric.buildActivity(BloodOxygenStatisticsActivity.class,
                BloodOxygenStatisticsActivity.getCallingIntent(app, new Date(), 6, false)).setup().get();
        idle();
        // timed measuring off
        statistics.findViewById(R.id.iv_setting).performClick();
        BloodOxygenSettingActivity settings = Robolectric.buildActivity(BloodOxygenSettingActivity.class,
                shadowOf(statistics).getNextStartedActivity()).setup().get();
        idle();
        SwitchButton timed = settings.findViewById(R.id.switch_blood_oxygen);
        if (timed.isChecked()) {
            timed.performClick();
            idle();
        }
        // what the phone kept is overwritten; the ring's answer puts it right
        BloodOxygenSettings.setTimingBloodOxygenInterval(12);
        RingBleManager.getInstance().queryTimingBloodOxygenState();
        idle();
        assertEquals(0, BloodOxygenSettings.getTimingBloodOxygenInterval());
        SwitchButton reopened = Robolectric.buildActivity(BloodOxygenSettingActivity.class).setup().get()
                .findViewById(R.id.switch_blood_oxygen);
        assertFalse(reopened.isChecked());

        statistics.findViewById(R.id.btn_bo_day_measure).performClick();
        idle();
        assertEquals(ring.getLiveBloodOxygen(), (int) new BloodOxygenRepository().getLatest().getBloodOxygen());
        assertEquals(String.valueOf(ring.getLiveBloodOxygen()), text(statistics, R.id.tv_bo_day_current));
        // off the finger the ring fails the measurement
        ring.setWorn(false);
        statistics.findViewById(R.id.btn_bo_day_measure).performClick();
        idle();
        assertTrue(failureShown(statistics));
        BloodOxygenSettings.clearBloodOxygen();
        releaseRing();
    }

    @Test
    public void monthTabHasOnePagePerMonth() {
        TestDatabase.open();
        BleConnectionManager.getInstance().disconnect(false);
        BloodOxygenSettings.setSupportBloodOxygenType(2);
        BloodOxygenStatisticsActivity statistics = Robolectric.buildActivity(BloodOxygenStatisticsActivity.class,
                BloodOxygenStatisticsActivity.getCallingIntent(RuntimeEnvironment.getApplication(), new Date(), 6, false)).setup().get();
        idle();
        selectTab(statistics, R.id.tab_blood_oxygen_bar, 2);
        List<Date> pages = null;
        for (Fragment fragment : statistics.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BloodOxygenMonthPagerFragment) {
                pages = ((BloodOxygenMonthPagerFragment) fragment).monthDates;
            }
        }
        assertTrue(pages.size() > 1);
        for (int i = 1; i < pages.size(); i++) {
            assertFalse(DateUtils.isSameMonth(pages.get(i - 1), pages.get(i)));
        }
        BloodOxygenSettings.clearBloodOxygen();
    }
}
