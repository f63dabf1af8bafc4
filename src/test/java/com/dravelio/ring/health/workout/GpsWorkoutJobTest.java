package com.dravelio.ring.health.workout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dravelio.dahalo.R;
import com.dravelio.ring.common.ble.BleConnection;
import com.dravelio.ring.common.db.entity.WorkOutRecordsEntity;
import com.dravelio.ring.health.VitalsJobs;
import com.dravelio.ring.health.workout.gps.GpsAMapWorkoutActivity;
import com.dravelio.ring.health.workout.gps.GpsAMapWorkoutStatisticsActivity;
import com.dravelio.ring.health.workout.gps.GpsWorkOutReminderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.db.proxy.WorkOutRecordsDaoProxy;
import app.prefs.DeviceStatus;
import app.prefs.MeasurementSystemSettings;
import app.prefs.TrainingTypeSettings;
import ringsim.SimulatedRing;
import workout.TrainingUtils;

/**
 * A GPS run chosen from the workout list follows the fixes that the location manager
 * reports and shows the heart rate that the bound ring streams, and ending it stores the record
 * that its statistics page and the records list show, with the heart rates from the ring's
 * training history.
 */
@RunWith(RobolectricTestRunner.class)
public class GpsWorkoutJobTest {

    private static void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A fix about 22 m north of the previous one for each step. */
    private static Location fix(int step) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(22.5400 + step * 0.0002);
        location.setLongitude(113.9500);
        location.setAccuracy(5f);
        location.setSpeed(2.5f);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    /** The GPS runs stored, beside the walk that the ring detected before the run. */
    private static List<WorkOutRecordsEntity> gpsRuns() {
        List<WorkOutRecordsEntity> runs = new ArrayList<>();
        for (Object each : new WorkOutRecordsDaoProxy().getAllWorkOuts()) {
            if (Integer.valueOf(31).equals(((WorkOutRecordsEntity) each).getTrainingType())) {
                runs.add((WorkOutRecordsEntity) each);
            }
        }
        return runs;
    }

    @Test
    public void gpsRunIsTrackedStoredAndListed() throws InterruptedException, IOException {
        Application app = RuntimeEnvironment.getApplication();
        SimulatedRing ring = VitalsJobs.connectRing();
        assertTrue(BleConnection.getInstance().isConnected());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        LocationManager locations = app.getSystemService(LocationManager.class);
        shadowOf(locations).setLocationEnabled(true);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Other tests of this JVM may have used up the first-wear reminder or set miles in the
        // shared settings.
        DeviceStatus.setFirstWearReminder(true);
        MeasurementSystemSettings.setMeasurementSystem(0);
        // The workout types that a ring reported: walking and GPS running.
        TrainingTypeSettings.saveTrainingTypes(Arrays.asList(0, 31));

        Activity chooser = Robolectric.buildActivity(WorkoutListSelectActivity.class).setup().get();
        idle(500);
        RecyclerView types = chooser.findViewById(R.id.rcv_workout);
        types.getChildAt(0).performClick();
        idle(500);
        // On first use the chooser asks to wear the ring well before the workout starts.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        idle(500);
        Activity reminder = next(chooser, GpsWorkOutReminderActivity.class);
        reminder.findViewById(R.id.btn_ok).performClick();
        // Without Google Play services the AMap screen runs, over the platform's GPS provider.
        Activity workout = next(reminder, GpsAMapWorkoutActivity.class);
        workout.findViewById(R.id.btn_training_start).performClick();
        workout.findViewById(R.id.tv_start_now).performClick();
        for (int step = 0; step < 5; step++) {
            shadowOf(locations).simulateLocation(fix(step));
            idle(2000);
        }
        // Four legs of 22.24 m.
        assertEquals("0.08", ((TextView) workout.findViewById(R.id.tv_training_current_value)).getText().toString());
        // The ring streams the workout's heart rate and counts its steps, about a kcal in 25 steps.
        TextView calories = workout.findViewById(R.id.tv_training_detail3);
        String blank = app.getString(R.string.data_blank);
        for (int i = 0; i < 30 && calories.getText().toString().equals(blank); i++) {
            idle(1000);
        }
        assertEquals("1", calories.getText().toString());
        assertTrue(ring.getWorkoutHeartRate() >= 110);
        assertEquals(String.valueOf(ring.getWorkoutHeartRate()),
                ((TextView) workout.findViewById(R.id.tv_training_hr)).getText().toString());

        // A workout of a minute or less can only be discarded. The screen's timer counts its first
        // second as the run starts, the ring whole seconds run; the record keeps the ring's count
        // when the ring's end, in whole seconds, falls after the phone's. "00:01:02" is a run of
        // over a minute on both counts.
        TextView time = workout.findViewById(R.id.tv_training_detail1);
        long deadline = System.currentTimeMillis() + 90_000;
        while (time.getText().toString().compareTo("00:01:02") < 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
        }
        workout.findViewById(R.id.btn_training_pause).performClick();
        workout.findViewById(R.id.btn_training_end).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle(500);

        // The ring's training history brings the run's heart rates, merged on a worker thread.
        List<WorkOutRecordsEntity> stored = gpsRuns();
        for (int i = 0; i < 50 && stored.size() == 1 && stored.get(0).getHrList() == null; i++) {
            Thread.sleep(100);
            idle(100);
            stored = gpsRuns();
        }
        assertEquals(1, stored.size());
        WorkOutRecordsEntity record = stored.get(0);
        assertEquals(Integer.valueOf(0), record.getTrainingState());
        assertEquals(Integer.valueOf(88), record.getDistance());
        assertTrue(record.getTrainingSeconds() > 60);
        // the steps that the ring counted during the run
        assertTrue(record.getStep() > 0);
        assertTrue(record.getMinHr() >= 110 && record.getMaxHr() <= ring.getWorkoutHeartRate());

        Activity statistics = next(workout, GpsAMapWorkoutStatisticsActivity.class);
        idle(500);
        assertEquals("0.08", ((TextView) statistics.findViewById(R.id.tv_distance_value)).getText().toString());
        assertEquals(TrainingUtils.formatDuration(app, record.getTrainingSeconds()),
                ((TextView) statistics.findViewById(R.id.tv_total_times)).getText().toString());
        assertEquals(String.valueOf(record.getHeartRate()),
                ((TextView) statistics.findViewById(R.id.tv_average_hr)).getText().toString());

        // its history button opens the records list
        statistics.findViewById(R.id.iv_history).performClick();
        Activity records = next(statistics, WorkOutRecordsActivity.class);
        idle(500);
        assertEquals("GPS Running", ((TextView) records.findViewById(R.id.tv_workout_name)).getText().toString());
        assertEquals(record.getHeartRate() + app.getString(R.string.heart_rate_bpm),
                ((TextView) records.findViewById(R.id.tv_workout_hr)).getText().toString());
        VitalsJobs.releaseRing();
    }
}
