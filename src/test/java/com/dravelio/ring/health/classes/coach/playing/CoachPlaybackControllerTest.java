/*
 * Drives the coach playback controller on Robolectric's main looper, moving fake time forward with
 * idle and checking the listener's logged events and the controller's per-action records. The
 * listener turns each callback into a string in events. On every finished action it calls
 * playNextAction, so playback in these tests moves from one action to the next through that call,
 * and exit is logged once the course is done.
 */
package com.dravelio.ring.health.classes.coach.playing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.gson.Gson;
import com.dravelio.ring.databinding.ActivityCoachCoursePlayingBinding;
import com.dravelio.ring.health.classes.coach.model.CoachActionBean;
import com.dravelio.ring.health.classes.coach.model.CoachActionPlayedBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Play order and timing of a coach course's actions, as the playing screen drives them. */
@RunWith(RobolectricTestRunner.class)
public class CoachPlaybackControllerTest {
    /**
     * Callback log in arrival order; positions in it count from 0 out of the course total.
     */
    private final List<String> events = new ArrayList<>();
    private CoachPlaybackController controller;

    /**
     * Builds an action through Gson from JSON that sets only id, title, duration and repeat count;
     * repeatCount 0 gives a plain timed action, as in the first two tests.
     */
    private static CoachActionBean action(int id, String title, long durationMs, int repeatCount) {
        return new Gson().fromJson("{\"id\":" + id + ",\"title\":\"" + title + "\",\"actionDurationMs\":" + durationMs
                + ",\"repeatCount\":" + repeatCount + "}", CoachActionBean.class);
    }

    /**
     * Runs the main-looper tasks that fall due within ms of fake time, which is how the
     * controller's timers advance; nothing moves between calls.
     */
    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Before
    public void setUp() {
        // A bare started Activity is enough to host the controller and inflate the playing
        // screen's binding.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        controller = new CoachPlaybackController(activity,
                ActivityCoachCoursePlayingBinding.inflate(activity.getLayoutInflater()));
        controller.setPlaybackListener(new CoachPlaybackController.PlaybackListener() {
            @Override
            public void onRepeatCountChanged(int pos) {
                events.add("rep " + pos);
            }

            @Override
            public void onPauseRequested(CoachActionBean bean) {
            }

            @Override
            public void onResumeRequested() {
            }

            @Override
            public void onActionChanged(String actionName, int pos, int total) {
                events.add("start " + actionName + " " + pos + "/" + total);
            }

            @Override
            public void onActionFinished(CoachActionBean bean, String actionName, List actions, int pos, int total) {
                events.add("end " + actionName);
                // Starting the next action from inside the finish callback is what produces the
                // following start event, and the exit event once no action is left.
                controller.playNextAction();
            }

            @Override
            public void onPositionChanged(long positionMs) {
            }

            @Override
            public void onExitRequested() {
                events.add("exit");
            }
        });
    }

    @Test
    public void actionsPlayInOrderEachForItsDurationThenTheSessionEnds() {
        // The first action starts as soon as the course loads, before any time passes.
        controller.loadCourse("http://localhost/files/course-1.zip",
                Arrays.asList(action(1, "March", 3000, 0), action(2, "Squat", 5000, 0)));
        assertEquals(Arrays.asList("start March 0/2"), events);
        // At 2800 ms of March's 3000 ms nothing has ended; 400 ms more crosses 3000, so March ends
        // and Squat starts at 1/2.
        idle(2800);
        assertEquals(1, events.size());
        idle(400);
        assertEquals(Arrays.asList("start March 0/2", "end March", "start Squat 1/2"), events);
        // Squat has now run 4800 of its 5000 ms; the next 400 ms end it and, with no action left,
        // exit follows.
        idle(4600);
        assertEquals(3, events.size());
        idle(400);
        assertEquals(Arrays.asList("start March 0/2", "end March", "start Squat 1/2", "end Squat", "exit"), events);

        // One record per action played: the spent times match the durations, and the second
        // record's index is 1.
        List<CoachActionPlayedBean> records = controller.actionRecords;
        assertEquals(2, records.size());
        assertEquals(3000, records.get(0).getSpentTimeMs());
        assertEquals(1, records.get(1).getActionIndex());
        assertEquals(5000, records.get(1).getSpentTimeMs());
    }

    @Test
    public void pausedTimeDoesNotCountAndIsRecordedInParts() {
        controller.loadCourse("http://localhost/files/course-1.zip", Arrays.asList(action(7, "Plank", 10000, 0)));
        // Pausing at 4000 ms and recording then stores a 4000 ms part; the 60 s spent paused leave
        // the shown time at 00:04 of 00:10.
        idle(4000);
        controller.pause();
        controller.recordCurrentAction();
        idle(60000);
        assertEquals("00:04/00:10", controller.getRepetitionText());
        controller.resume();
        // After resume 6000 ms remain, so 6200 ms are enough to end the action, and a second
        // record holds those 6000 ms.
        idle(6200);
        assertTrue(events.contains("end Plank"));
        assertEquals(2, controller.actionRecords.size());
        assertEquals(4000, controller.actionRecords.get(0).getSpentTimeMs());
        assertEquals(6000, controller.actionRecords.get(1).getSpentTimeMs());
    }

    @Test
    public void repetitionsSplitTheActionsDurationEvenly() {
        // 8000 ms over 4 repetitions gives 2000 ms each; by 4100 ms counts 0, 1 and 2 have been
        // reported and the text reads 2/4.
        controller.loadCourse("http://localhost/files/course-1.zip", Arrays.asList(action(3, "Crunch", 8000, 4)));
        idle(4100);
        assertEquals(Arrays.asList("start Crunch 0/1", "rep 0", "rep 1", "rep 2"), events);
        assertEquals("2/4", controller.getRepetitionText());
        // At 8100 ms in total, the last count 4, the end and the exit have all arrived.
        idle(4000);
        assertTrue(events.containsAll(Arrays.asList("rep 4", "end Crunch", "exit")));
    }
}
