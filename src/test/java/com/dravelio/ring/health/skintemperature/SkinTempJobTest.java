package com.dravelio.ring.health.skintemperature;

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
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ViewGroup;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.ble.BleConnectionManager;
import com.dravelio.ring.common.db.entity.TemperatureEntity;
import com.dravelio.ring.common.db.entity.TimingTemperatureEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.Date;

import app.db.proxy.TemperatureDaoProxy;
import app.db.proxy.TimingTemperatureDao;
import db.TestDatabase;
import ringsim.SimulatedRing;

/**
 * Today's stored skin temperature is shown on the statistics screen that the Today card
 * opens, and its single measurements on the records screen; a measurement off the finger fails.
 */
@RunWith(RobolectricTestRunner.class)
public class SkinTempJobTest {

    @Test
    public void storedDayShowsOnStatisticsAndRecords() throws IOException {
        TestDatabase.open();
        // a ring that an earlier test of this JVM linked would sync its own readings in
        BleConnectionManager.getInstance().disconnect(false);
        TimingTemperatureEntity day = new TimingTemperatureEntity();
        day.setDate(todayAt(0));
        day.setTemperatureStr("[36.1,36.4,0,36.9]");
        day.setAverage(36.5f);
        day.setMax(36.9f);
        day.setMin(36.1f);
        day.setUpdateDate(new Date());
        new TimingTemperatureDao().insertEntity(day);
        TemperatureDaoProxy singles = new TemperatureDaoProxy();
        for (int hour = 1; hour <= 4; hour++) {
            TemperatureEntity reading = new TemperatureEntity();
            reading.setDate(todayAt(hour));
            reading.setSkinTemp(36f + hour / 10f);
            singles.insertEntity(reading);
        }

        Application app = RuntimeEnvironment.getApplication();
        SkinTempStatisticsActivity statistics = Robolectric.buildActivity(SkinTempStatisticsActivity.class,
                SkinTempStatisticsActivity.getCallingIntent(app, new Date(), 25, false)).setup().get();
        idle();

        // The newest single measurement (36.4 read by the ring is 37.2 calibrated), the day's
        // extremes and the three newest measurements.
        assertEquals("37.2", text(statistics, R.id.tv_skin_temp_current));
        assertEquals("36.9", text(statistics, R.id.tv_skin_temp_max));
        assertEquals("36.1", text(statistics, R.id.tv_skin_temp_min));
        assertEquals(3, ((ViewGroup) statistics.findViewById(R.id.ll_skin_temp_measure_list)).getChildCount());
        // The week and the month average the day's readings and show its extremes, not the axis.
        selectTab(statistics, R.id.tab_skin_temp_bar, 1);
        assertEquals("36.5", shownText(statistics, R.id.tv_skin_temp_period_average));
        assertEquals("36.9", shownText(statistics, R.id.tv_skin_temp_period_max));
        assertEquals("36.1", shownText(statistics, R.id.tv_skin_temp_period_min));
        selectTab(statistics, R.id.tab_skin_temp_bar, 2);
        assertEquals("36.5", shownText(statistics, R.id.tv_skin_temp_period_average));
        selectTab(statistics, R.id.tab_skin_temp_bar, 0);

        assertEquals(5, recordRows(statistics, R.id.ll_skin_temp_measure_header, SkinTempMeasureRecordsActivity.class));

        // a measurement off the finger fails
        SimulatedRing ring = connectRing();
        ring.setWorn(false);
        statistics.findViewById(R.id.btn_skin_temp_measure).performClick();
        idle();
        assertTrue(failureShown(statistics));
        releaseRing();
    }
}
