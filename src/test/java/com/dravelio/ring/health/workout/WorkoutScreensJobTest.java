/*
 * Drives the workout screens through Robolectric, following the screens in the order they open.
 * Each step builds the next activity from the intent the previous one started, then idles the main
 * looper or the ring's link so that asynchronous work lands, and finally checks the views and the
 * stored WorkOutRecordsEntity rows. Tests that need a ring connect it through VitalsJobs or bind
 * it through RingShadows, and release or unbind it at the end, because the link is held in app
 * singletons that later tests share. The other tests open the test database and seed records
 * directly. Shared settings that a test reads, such as the training-type list or the first-wear
 * reminder, are set by that test first.
 */
package com.dravelio.ring.health.workout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltenex.ble.conn.type.CRPGoalsType;
import com.dravelio.dahalo.R;
import com.dravelio.ring.MainActivity;
import com.dravelio.ring.common.db.entity.WorkOutRecordsEntity;
import com.dravelio.ring.health.BandDataAdapter;
import com.dravelio.ring.health.ItemData;
import com.dravelio.ring.health.VitalsJobs;
import com.dravelio.ring.health.workout.detected.DetectedProfileBean;
import com.dravelio.ring.health.workout.detected.activity.DetectedActivity;
import com.dravelio.ring.common.ble.BleConnection;
import com.dravelio.ring.common.ble.BleConnectionManager;
import com.dravelio.ring.health.workout.gps.GPSTrainingService;
import com.dravelio.ring.health.workout.gps.GpsAMapWorkoutActivity;
import com.dravelio.ring.health.workout.gps.GpsBaseMapWorkoutActivity;
import com.dravelio.ring.health.workout.gps.RequestLocationActivity;
import com.dravelio.ring.health.workout.popular.PopularWorkOutPrepareActivity;
import com.dravelio.ring.health.workout.popular.PopularWorkoutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

import app.db.proxy.WorkOutRecordsDaoProxy;
import app.device.BandManager;
import app.media.PreferenceStore;
import app.prefs.DeviceStatus;
import app.prefs.TrainingTypeSettings;
import app.userinfo.UserInfoHelper;
import db.TestDatabase;
import health.heartrate.HeartRateAlertController;
import ringsim.RingShadows;
import ringsim.SimulatedRing;

/**
 * The workouts beside the GPS run: the workout list shows what the bound ring can record, a workout
 * without GPS opens through its goal screen, shows the heart rate that the ring streams and the
 * heart-rate alert's reminder, and keeps its goal when paused, and one resumed after a restart
 * keeps its heart-rate samples; a walk
 * that the ring detected shows its minutes and is confirmed on its Today card, and a detected
 * workout's edited end shows its new duration; a GPS workout whose background location
 * is refused shows the request screen, and the notification of a second GPS workout opens
 * that one.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkoutScreensJobTest {

    /**
     * Pops the next intent queued by the given activity's startActivity and fails if there is none
     * or if it names another class. It then builds and sets up the target from that same intent,
     * so its extras reach the new screen. Each call consumes one queued intent, so calls must
     * follow the order in which the screens started activities.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Walks chooser, prepare screen, goal screen and workout with a connected ring. The goal
     * screen is built on its own, so its result intent is handed back to the prepare screen by
     * hand with receiveResult before the prepare screen starts the workout.
     */
    @Test
    public void aWorkoutWithoutGpsIsChosenFromTheRingsListAndStreamsHeartRate() throws IOException {
        SimulatedRing ring = VitalsJobs.connectRing();
        assertTrue(BleConnection.getInstance().isConnected());
        // No list kept from before: the chooser asks the ring.
        TrainingTypeSettings.removeTrainingTypes();
        // With the first-wear reminder off, tapping a list item leads straight to the prepare
        // screen, with no dialog in between.
        DeviceStatus.setFirstWearReminder(false);

        Activity chooser = Robolectric.buildActivity(WorkoutListSelectActivity.class).setup().get();
        // Lets the chooser's query reach the ring and its answer fill the list before the list is
        // read.
        RingShadows.idle(6);
        // the heart-rate alert that the heart-rate settings set on the ring reminds during a workout
        assertTrue(new HeartRateAlertController().setAlert(100, true));
        RecyclerView types = chooser.findViewById(R.id.rcv_workout);
        // GPS workouts first: GPS walking, GPS running, walking, running, yoga.
        assertEquals(5, types.getAdapter().getItemCount());
        // Position 4 may lie below the rows laid out so far. findViewHolderForAdapterPosition
        // returns null for a position that is not laid out, so the list scrolls and idles before
        // the lookup.
        types.scrollToPosition(4);
        RingShadows.idle(1);
        types.findViewHolderForAdapterPosition(4).itemView.performClick();
        Activity prepare = next(chooser, PopularWorkOutPrepareActivity.class);
        // The prepare screen opens the goal screen for a result, so its intent comes from the
        // for-result queue, not from the plain started-activity queue.
        Intent goals = shadowOf(prepare).getNextStartedActivityForResult().intent;
        assertEquals(WorkOutGoalSettingActivity.class.getName(), goals.getComponent().getClassName());
        Activity goalScreen = Robolectric.buildActivity(WorkOutGoalSettingActivity.class, goals).setup().get();
        // Yoga has no distance: its first goals are times, 20 minutes chosen at first.
        assertEquals("00:20", ((TextView) goalScreen.findViewById(R.id.tv_goal_value)).getText().toString());
        goalScreen.findViewById(R.id.btn_enter).performClick();
        shadowOf(prepare).receiveResult(goals, Activity.RESULT_OK, shadowOf(goalScreen).getResultIntent());
        Intent opened = shadowOf(prepare).getNextStartedActivity();
        assertEquals(PopularWorkoutActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<PopularWorkoutActivity> screen = Robolectric.buildActivity(PopularWorkoutActivity.class, opened).setup();
        Activity workout = screen.get();
        // Both values travel as intent extras: TIME comes from the goal screen, and 12 comes from
        // the list item at position 4.
        assertEquals(CRPGoalsType.TIME, workout.getIntent().getSerializableExtra("training_goal_type"));
        assertEquals(12, workout.getIntent().getIntExtra("training_type", -1));

        workout.findViewById(R.id.tv_start_now).performClick();
        TextView heartRate = workout.findViewById(R.id.tv_workout_data_four_value);
        // Polls up to ten rounds until the ring reports a nonzero workout heart rate, which means
        // it has started streaming. The two extra rounds after the loop let that reading reach the
        // view.
        for (int i = 0; i < 10 && ring.getWorkoutHeartRate() == 0; i++) {
            RingShadows.idle(4);
        }
        RingShadows.idle(2);
        assertEquals(String.valueOf(ring.getWorkoutHeartRate()), heartRate.getText().toString());
        // The reminder dialog formats the threshold of 100, set before the workout started, into
        // its string resource.
        assertEquals(workout.getString(R.string.dialog_high_heart_rate_content, 100),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_reminder_content)).getText().toString());

        // paused, the ring stops streaming; leaving the screen stops its timer, which would go on
        // saving the workout
        workout.findViewById(R.id.tv_pause).performClick();
        RingShadows.idle(2);
        // the paused workout is kept with its goal, 20 minutes
        WorkOutRecordsEntity paused = new WorkOutRecordsDaoProxy().getLatestPending();
        // After the pause, getLatestPending finds the record in state 2. Its goal is kept in
        // seconds: 20 minutes times 60 gives the 1200 checked below.
        assertEquals(Integer.valueOf(2), paused.getTrainingState());
        assertEquals(Integer.valueOf(CRPGoalsType.TIME.getValue()), paused.getGoalType());
        assertEquals(1200f, paused.getGoalValue(), 0f);
        // Takes the activity through pause, stop and destroy so that its timer ends before the
        // ring is released and the type list is cleared for later tests.
        screen.pause().stop().destroy();
        VitalsJobs.releaseRing();
        TrainingTypeSettings.removeTrainingTypes();
    }

    /**
     * Seeds a record in state 1 that already holds two heart-rate samples, opens the workout
     * screen without a goal, and pauses at once. The record written on pause must still carry the
     * seeded samples.
     */
    @Test
    public void aWorkoutResumedAfterARestartKeepsItsHeartRateSamplesWhenPaused() {
        TestDatabase.open();
        WorkOutRecordsEntity running = new WorkOutRecordsEntity();
        // A start ten minutes back and an end of now match the 600 training seconds set below:
        // 600,000 ms is 600 s.
        running.setStartDate(new Date(System.currentTimeMillis() - 600_000L));
        running.setEndDate(new Date());
        running.setTrainingType(12);
        running.setTrainingSeconds(600);
        running.setTrainingState(1);
        running.setStep(0);
        running.setCalories(0f);
        running.setDistance(0);
        running.setHrList("[90,100]");
        new WorkOutRecordsDaoProxy().saveWorkOut(running);

        ActivityController<PopularWorkoutActivity> screen = Robolectric.buildActivity(PopularWorkoutActivity.class,
                PopularWorkoutActivity.newIntent(RuntimeEnvironment.getApplication(), CRPGoalsType.NOT_GOALS, 0, 12, 1)).setup();
        screen.get().findViewById(R.id.tv_pause).performClick();
        // The pause writes the record back, and its JSON sample list must be the seeded one
        // unchanged.
        assertEquals("[90,100]", new WorkOutRecordsDaoProxy().getLatestPending().getHrList());
        screen.pause().stop().destroy();
    }

    /**
     * Binds ring R1, opens the main screen and connects, then polls the Today list for the card
     * with id 21, whose confirm button the test presses later.
     */
    @Test
    public void aWalkTheRingDetectedIsConfirmedOnTheTodayTab() {
        Application app = RuntimeEnvironment.getApplication();
        RingShadows.bindRing(app, "R1");
        // the Today cards as they come: an earlier test of this JVM may have edited them
        PreferenceStore.getInstance().remove("band_today_card_list");
        PreferenceStore.getInstance().remove("band_today_card_not_in_home_index");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BleConnectionManager.getInstance().establishConnection();
        // the sync reads the walk that the ring detected, and the Today tab offers it
        RecyclerView cards = main.findViewById(R.id.rcv_band_data);
        BandDataAdapter adapter = (BandDataAdapter) cards.getAdapter();
        int position = -1;
        // The sync is asynchronous, so the test polls up to 80 rounds. Position stays -1 until the
        // card appears, and the assertion after the loop fails if it never does.
        for (int round = 0; round < 80 && position < 0; round++) {
            RingShadows.idle(1);
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (adapter.getData().get(i).getCardId() == 21) {
                    // The adapter counts its header views ahead of the data, so the data index is
                    // shifted by the header count. Scrolling and view-holder lookup need that
                    // adapter position.
                    position = i + adapter.getHeaderLayoutCount();
                }
            }
        }
        assertTrue(position >= 0);
        WorkOutRecordsEntity walk = (WorkOutRecordsEntity) new WorkOutRecordsDaoProxy().getAllWorkOuts().get(0);
        assertEquals(Integer.valueOf(0), walk.getTrainingType());
        assertEquals(Integer.valueOf(4000), walk.getStep());
        cards.scrollToPosition(position);
        RingShadows.idle(1);
        View walkCard = cards.findViewHolderForAdapterPosition(position).itemView;
        // the ring's 40 minutes, from its start and end (it keeps no training seconds)
        assertEquals("40 " + app.getString(R.string.unit_minute),
                ((TextView) walkCard.findViewById(R.id.tv_workout_detected_duration)).getText().toString());
        // Confirming sets the record's save type to 2 and takes the card with id 21 off the list,
        // as the checks below show.
        walkCard.findViewById(R.id.tv_confirm).performClick();
        RingShadows.idle(2);

        assertEquals(Integer.valueOf(2), ((WorkOutRecordsEntity) new WorkOutRecordsDaoProxy().getAllWorkOuts().get(0)).getSaveType());
        for (ItemData card : adapter.getData()) {
            assertTrue(card.getCardId() != 21);
        }
        // the Workout card counts the walk's 40 minutes too
        position = -1;
        // This lookup does not poll: after the confirm and two rounds of idling, the Workout
        // card's total must already include the walk.
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).getCardId() == 12) {
                position = i + adapter.getHeaderLayoutCount();
            }
        }
        cards.scrollToPosition(position);
        RingShadows.idle(1);
        assertEquals("40", ((TextView) cards.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.tv_duration)).getText().toString());
        // The link lives in app singletons; unbinding closes it so that later tests start without
        // a connection.
        BandManager.unbindBand(app);
        RingShadows.idle(1);
    }

    /** A ring-detected run of 5000 steps from 10:00 on 1 May 2024, lasting the given minutes. */
    private static Calendar storeDetectedRun(int minutes) {
        TestDatabase.open();
        Calendar start = Calendar.getInstance();
        // Clearing the milliseconds makes the start an exact instant. The timestamp handed to
        // DetectedActivity and to getWorkOutNearTime then matches the stored one.
        start.set(2024, Calendar.MAY, 1, 10, 0, 0);
        start.set(Calendar.MILLISECOND, 0);
        WorkOutRecordsEntity run = new WorkOutRecordsEntity();
        run.setStartDate(start.getTime());
        // Forty-two minutes, for example, gives an end 2,520,000 ms after the start.
        run.setEndDate(new Date(start.getTimeInMillis() + minutes * 60000L));
        run.setTrainingType(1);
        run.setStep(5000);
        run.setCalories(300f);
        // The timestamp equals the start. DetectedActivity and the lookup by time both find the
        // run by this value.
        run.setTimeStamp(start.getTimeInMillis());
        new WorkOutRecordsDaoProxy().saveWorkOut(run);
        return start;
    }

    /**
     * The edit screen finds the run by its timestamp and shows 42 minutes. Setting the end to
     * 10:30 leaves 30 minutes after the 10:00 start.
     */
    @Test
    public void aDetectedWorkoutsEditedEndShowsItsNewDuration() {
        Calendar start = storeDetectedRun(42);
        DetectedActivity edit = Robolectric.buildActivity(DetectedActivity.class,
                new Intent().putExtra("timeStamp", start.getTimeInMillis())).setup().get();
        TextView minutes = edit.findViewById(R.id.tv_total_times);
        assertEquals("42", minutes.getText().toString());

        edit.onTimeSet(DetectedProfileBean.InfoType.EndTime, 10L, 30L);
        assertEquals("30", minutes.getText().toString());
    }

    /**
     * Deleting opens the discard dialog, and its end button saves the run instead of dropping it.
     * The stored intensity is then derived from the run's steps per minute.
     */
    @Test
    public void aDetectedWorkoutEndedFromTheDiscardDialogIsSavedWithItsIntensity() {
        Calendar start = storeDetectedRun(40);
        DetectedActivity edit = Robolectric.buildActivity(DetectedActivity.class,
                new Intent().putExtra("timeStamp", start.getTimeInMillis())).setup().get();
        edit.findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_end).performClick();

        // 5000 steps in 40 minutes, 125 a minute
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.workout_detected_intensity_medium),
                new WorkOutRecordsDaoProxy().getWorkOutNearTime(start.getTimeInMillis()).getIntensity());
    }

    /**
     * Grants foreground location but denies background location. The GPS workout screen therefore
     * starts the request screen once it is set up and the looper idles.
     */
    @Test
    public void refusingBackgroundLocationShowsTheRequestScreen() {
        TestDatabase.open();
        UserInfoHelper.getInstance().createDefaultUserInfo();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION);

        Activity workout = Robolectric.buildActivity(GpsAMapWorkoutActivity.class,
                GpsBaseMapWorkoutActivity.createTrainingIntent(app, 31)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Activity request = next(workout, RequestLocationActivity.class);
        request.findViewById(R.id.btn_turn_on).performClick();
        assertEquals(Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                shadowOf(request).getLastRequestedPermission().requestedPermissions[0]);
        // Drops the intent started by the turn-on button, so that the later check sees only the
        // activity started after the refusal.
        shadowOf(request).getNextStartedActivity();
        // Refused (not for good): a toast says so, and the main screen comes back.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.ACCESS_BACKGROUND_LOCATION, true);
        // Robolectric does not answer permission requests, so the denial is passed in by hand,
        // using the request code of the request it recorded.
        request.onRequestPermissionsResult(shadowOf(request).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.permission_location_denied), ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(),
                shadowOf(request).getNextStartedActivity().getComponent().getClassName());
        assertTrue(request.isFinishing());
    }

    /**
     * Starts the GPS service for types 30 and 31 in turn and checks that each foreground
     * notification's content intent carries the type just started, so the second notification does
     * not keep the first workout's type.
     */
    @Test
    public void theNotificationOfASecondGpsWorkoutOpensThatWorkout() {
        Application app = RuntimeEnvironment.getApplication();
        for (int type : new int[]{30, 31}) {
            GPSTrainingService.start(app, type);
            // Robolectric only records startService, so the queued intent is taken and the service
            // is created and given a start command from it.
            Service service = Robolectric.buildService(GPSTrainingService.class,
                    shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get();
            Notification shown = shadowOf(service).getLastForegroundNotification();
            assertEquals(type, shadowOf(shown.contentIntent).getSavedIntent().getIntExtra("training_type", -1));
        }
    }
}
