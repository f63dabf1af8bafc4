package com.dravelio.ring.health.stress;

import static com.dravelio.ring.health.VitalsJobs.idle;
import static com.dravelio.ring.health.VitalsJobs.text;
import static com.dravelio.ring.health.VitalsJobs.todayAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.ble.BleConnectionManager;
import com.dravelio.ring.common.db.entity.StressEntity;
import com.dravelio.ring.common.db.entity.TimingStressEntity;
import com.dravelio.ring.health.stress.ui.settings.StressSettingActivity;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

import app.db.proxy.StressRepository;
import app.db.proxy.StressRepository2;
import app.prefs.StressSettings;
import db.TestDatabase;

/**
 * Job 10: today's stored stress day is shown on the statistics screen that the Today card opens,
 * its single readings on the records screen, and timed measuring is switched on the settings
 * screen.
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
        StressRepository2.getInstance().insertEntity(day);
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

        statistics.findViewById(R.id.ll_stress_measure_header).performClick();
        Intent opened = shadowOf(statistics).getNextStartedActivity();
        StressMeasureRecordsActivity records = Robolectric.buildActivity(StressMeasureRecordsActivity.class,
                opened).setup().get();
        idle();
        RecyclerView recycler = records.findViewById(R.id.rcv_records);
        assertEquals(5, recycler.getAdapter().getItemCount());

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
}
