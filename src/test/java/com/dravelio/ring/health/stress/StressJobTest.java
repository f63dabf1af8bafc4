package com.dravelio.ring.health.stress;

import static com.dravelio.ring.health.VitalsJobs.connectRing;
import static com.dravelio.ring.health.VitalsJobs.failureShown;
import static com.dravelio.ring.health.VitalsJobs.idle;
import static com.dravelio.ring.health.VitalsJobs.recordRows;
import static com.dravelio.ring.health.VitalsJobs.releaseRing;
import static com.dravelio.ring.health.VitalsJobs.selectTab;
import static com.dravelio.ring.health.VitalsJobs.text;
import static com.dravelio.ring.health.VitalsJobs.todayAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.ViewGroup;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.ble.BleConnectionManager;
import com.dravelio.ring.common.ble.manager.RingBleManager;
import com.dravelio.ring.common.db.entity.StressEntity;
import com.dravelio.ring.common.db.entity.TimingStressEntity;
import com.dravelio.ring.health.stress.ui.settings.StressSettingActivity;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.Date;

import app.db.proxy.StressRepository;
import app.db.proxy.TimingStressDaoProxy;
import app.prefs.StressSettings;
import db.TestDatabase;
import ringsim.SimulatedRing;

/**
 * Today's stored stress day is shown on the statistics screen that the Today card opens,
 * its single readings on the records screen, and timed measuring is switched on the settings
 * screen, sent to the ring and read back from it; a measurement started there comes back from the
 * ring, and one the ring reports as failed shows the failure dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class StressJobTest {

    @Test
    public void storedDayShowsOnStatisticsAndRecords() {
        TestDatabase.open();
        // a ring that an earlier test of this JVM linked would sync its own readings in
        BleConnectionManager.getInstance().disconnect(false);
        TimingStressEntity day = new TimingStressEntity();
        day.setDate(todayAt(0));
        day.setStressStr("[20,35,50,75,40,0]");
        day.setAverage(44);
        day.setMin(20);
        day.setMax(75);
        day.setRelaxed(1);
        day.setNormal(3);
        day.setMedium(1);
        day.setStressed(0);
        day.setUpdateDate(new Date());
        // The ring's reply to the timed stress query, as a sync stores it.
        StressSettings.setTimingStressInterval(12);
        TimingStressDaoProxy.getInstance().insertEntity(day);
        StressRepository singles = new StressRepository();
        for (int hour = 1; hour <= 4; hour++) {
            StressEntity reading = new StressEntity();
            reading.setDate(todayAt(hour));
            reading.setStress(30 + hour);
            reading.setRawTime(todayAt(hour).getTime() / 1000);
            singles.insert(reading);
        }

        Application app = RuntimeEnvironment.getApplication();
        StressStatisticsActivity statistics = Robolectric.buildActivity(StressStatisticsActivity.class,
                StressStatisticsActivity.getCallingIntent(app, new Date(), 11, false)).setup().get();
        idle();

        // The latest sample of the day's curve, the day's extremes, the three newest readings.
        assertEquals("40", text(statistics, R.id.tv_str_day_current));
        assertEquals("75", text(statistics, R.id.tv_max_stress_value));
        assertEquals("20", text(statistics, R.id.tv_min_stress_value));
        assertEquals(3, ((ViewGroup) statistics.findViewById(R.id.ll_str_day_measure_list)).getChildCount());
        assertEquals("60" + app.getString(R.string.percent_unit), text(statistics, R.id.tv_normal_percent));
        // The month tab pages by month: last month and this one.
        assertEquals(2, statistics.monthPagerFragment.getFragments().size());

        assertEquals(5, recordRows(statistics, R.id.ll_stress_measure_header, StressMeasureRecordsActivity.class));

        // Timed measuring, once the ring has reported it, is switched off on the settings screen.
        statistics.findViewById(R.id.iv_setting).performClick();
        StressSettingActivity settings = Robolectric.buildActivity(StressSettingActivity.class,
                shadowOf(statistics).getNextStartedActivity()).setup().get();
        SwitchButton allDay = settings.findViewById(R.id.switch_all_day_stress);
        assertTrue(allDay.isChecked());
        allDay.performClick();
        assertEquals(0, StressSettings.getTimingStressInterval());
        SwitchButton reopened = Robolectric.buildActivity(StressSettingActivity.class).setup().get()
                .findViewById(R.id.switch_all_day_stress);
        assertFalse(reopened.isChecked());
    }

    @Test
    public void settingsAndMeasurementsGoThroughTheRing() throws IOException {
        SimulatedRing ring = connectRing();
        Application app = RuntimeEnvironment.getApplication();

        StressStatisticsActivity statistics = Robolectric.buildActivity(StressStatisticsActivity.class,
                StressStatisticsActivity.getCallingIntent(app, new Date(), 11, false)).setup().get();
        idle();
        // timed measuring off, sent to the ring; what the phone kept is overwritten and the
        // ring's answer puts it right
        StressSettings.setTimingStressInterval(12);
        statistics.findViewById(R.id.iv_setting).performClick();
        StressSettingActivity settings = Robolectric.buildActivity(StressSettingActivity.class,
                shadowOf(statistics).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.switch_all_day_stress).performClick();
        idle();
        StressSettings.setTimingStressInterval(12);
        RingBleManager.getInstance().queryTimingStressState();
        idle();
        assertEquals(0, StressSettings.getTimingStressInterval());

        // back from the month tab the day tab is on today again, where a measurement starts
        selectTab(statistics, R.id.tab_stress_bar, 2);
        selectTab(statistics, R.id.tab_stress_bar, 0);
        statistics.findViewById(R.id.btn_stress_measure).performClick();
        idle();
        assertEquals(String.valueOf(ring.getLiveStress()), text(statistics, R.id.tv_str_day_current));
        // off the finger the ring fails the measurement
        ring.setWorn(false);
        statistics.findViewById(R.id.btn_stress_measure).performClick();
        idle();
        assertTrue(failureShown(statistics));
        releaseRing();
    }
}
