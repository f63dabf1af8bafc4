package com.dravelio.ring.health.bloodpressure;

import static com.dravelio.ring.health.VitalsJobs.connectRing;
import static com.dravelio.ring.health.VitalsJobs.failureShown;
import static com.dravelio.ring.health.VitalsJobs.idle;
import static com.dravelio.ring.health.VitalsJobs.recordRows;
import static com.dravelio.ring.health.VitalsJobs.releaseRing;
import static com.dravelio.ring.health.VitalsJobs.selectTab;
import static com.dravelio.ring.health.VitalsJobs.text;
import static com.dravelio.ring.health.VitalsJobs.todayAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ViewGroup;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.ble.BleConnectionManager;
import com.dravelio.ring.common.db.entity.BloodPressureEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.Date;

import app.db.proxy.BloodPressureDaoProxy;
import db.TestDatabase;
import ringsim.SimulatedRing;

/**
 * Today's stored blood pressure readings are shown on the statistics screen that the Today
 * card opens, and on the records screen; a measurement started there comes back from the ring,
 * and one the ring reports as failed shows the failure dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class BloodPressureJobTest {

    @Test
    public void storedReadingsShowOnStatisticsAndRecords() {
        TestDatabase.open();
        // a ring that an earlier test of this JVM linked would sync its own readings in
        BleConnectionManager.getInstance().disconnect(false);
        BloodPressureDaoProxy readings = new BloodPressureDaoProxy();
        int[][] values = {{110, 70}, {120, 80}, {130, 84}, {124, 78}};
        for (int i = 0; i < values.length; i++) {
            BloodPressureEntity reading = new BloodPressureEntity();
            reading.setDate(todayAt(1 + i));
            reading.setSbp(values[i][0]);
            reading.setDbp(values[i][1]);
            reading.setHr(70);
            readings.insertEntity(reading);
        }

        Application app = RuntimeEnvironment.getApplication();
        BloodPressureStatisticsActivity statistics = Robolectric.buildActivity(BloodPressureStatisticsActivity.class,
                BloodPressureStatisticsActivity.getCallingIntent(app, new Date(), 22, false)).setup().get();
        idle();

        // The newest reading, the day's average and its three newest readings.
        assertEquals("124", text(statistics, R.id.tv_current_sbp));
        assertEquals("78", text(statistics, R.id.tv_current_dbp));
        assertEquals("121/78", text(statistics, R.id.tv_average_value));
        assertEquals("00:00-24:00", text(statistics, R.id.tv_average_range));
        assertEquals(3, ((ViewGroup) statistics.findViewById(R.id.measurement_container)).getChildCount());

        assertEquals(5, recordRows(statistics, R.id.single_measurement_header, BloodPressureRecordsActivity.class));
    }

    @Test
    public void measurementComesBackFromTheRing() throws IOException {
        SimulatedRing ring = connectRing();
        Application app = RuntimeEnvironment.getApplication();

        BloodPressureStatisticsActivity statistics = Robolectric.buildActivity(BloodPressureStatisticsActivity.class,
                BloodPressureStatisticsActivity.getCallingIntent(app, new Date(), 22, false)).setup().get();
        idle();
        // back from the month tab the day tab is on today again, where a measurement starts
        selectTab(statistics, R.id.tab_blood_pressure_bar, 2);
        selectTab(statistics, R.id.tab_blood_pressure_bar, 0);
        statistics.findViewById(R.id.btn_measure).performClick();
        idle();
        assertEquals(String.valueOf(ring.getLiveSystolic()), text(statistics, R.id.tv_current_sbp));
        assertEquals(String.valueOf(ring.getLiveDiastolic()), text(statistics, R.id.tv_current_dbp));
        // off the finger the ring fails the measurement
        ring.setWorn(false);
        statistics.findViewById(R.id.btn_measure).performClick();
        idle();
        assertTrue(failureShown(statistics));
        releaseRing();
    }
}
