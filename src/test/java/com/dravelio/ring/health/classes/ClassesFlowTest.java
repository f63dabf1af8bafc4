package com.dravelio.ring.health.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dravelio.dahalo.R;
import com.dravelio.ring.MainActivity;
import com.dravelio.ring.common.db.entity.ClassesHistoryEntity;
import com.dravelio.ring.health.classes.coach.CoachCourseDetailActivity;
import com.dravelio.ring.health.classes.coach.CoachCourseDoneActivity;
import com.dravelio.ring.health.classes.coach.playing.CoachCoursePlayingActivity;
import com.dravelio.ring.health.meditation.activity.LocalClassDoneActivity;
import com.dravelio.ring.health.meditation.activity.LocalClassPlayActivity;
import com.dravelio.ring.health.meditation.activity.OnlineClassDoneActivity;
import com.dravelio.ring.health.meditation.activity.OnlineClassPlayActivity;
import com.dravelio.ring.health.meditation.base.InProcessDownloader;

import db.DbManager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import app.device.BandManager;
import ringsim.RingShadows;
import stubs.server.LocalServer;

/**
 * A coach course and an online class from the Classes tab, and a local class, each through
 * its download and playback to its done page and its history row. The sessions' one-second
 * clocks run on a test scheduler kept in step with the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassesFlowTest {
    private final TestScheduler clock = new TestScheduler();
    private Application app;
    private ActivityController<MainActivity> main;

    @BeforeClass
    public static void startServer() throws Exception {
        LocalServer.start();
    }

    @Before
    public void setUp() {
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        app = RuntimeEnvironment.getApplication();
        InProcessDownloader.bind(app);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        ShadowChoreographer.setPaused(false);
        if (main != null) {
            main.destroy();
            BandManager.unbindBand(app);
            RingShadows.idle(1);
        }
    }

    /** Lets background work finish and main-thread callbacks run until the condition holds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Runs the sessions' clocks and the main thread together, a second at a time. */
    private void runSeconds(int seconds) {
        for (int i = 0; i < seconds; i++) {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /** Whether a finished class of this id and type is in the history. */
    private static boolean inHistory(int classId, int classesType) {
        for (ClassesHistoryEntity entity : DbManager.getInstance().getDaoSession().getClassesHistoryDao().loadAll()) {
            if (entity.getClassesId() == classId && entity.getClassesType() == classesType) {
                return true;
            }
        }
        return false;
    }

    private static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test(timeout = 120_000)
    public void aCoachCourseFromTheTabPlaysItsActionsAndLeadsTheTabsRecentClasses() throws Exception {
        main = ClassesTabTest.openTab();
        Fragment tab = ClassesTabTest.tabOf(main.get());
        RecyclerView courses = ClassesTabTest.rowAt(ClassesTabTest.listOf(
                tab.getChildFragmentManager().getFragments().get(0)), 0).findViewById(R.id.rv_class);
        ClassesTabTest.rowAt(courses, 0).performClick();
        CoachCourseDetailActivity detail = Robolectric.buildActivity(CoachCourseDetailActivity.class,
                next(main.get(), CoachCourseDetailActivity.class)).setup().get();
        TextView title = detail.findViewById(R.id.tv_title);
        waitFor(() -> "Strength 1".contentEquals(title.getText()));
        detail.findViewById(R.id.tv_download).performClick();
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent playing = next(detail, CoachCoursePlayingActivity.class);

        CoachCoursePlayingActivity player = Robolectric.buildActivity(CoachCoursePlayingActivity.class, playing)
                .setup().get();
        // Three actions of 45 s and no rests; the session is saved once the last one ends.
        runSeconds(140);
        waitFor(player::isFinishing);
        Intent done = next(player, CoachCourseDoneActivity.class);
        assertTrue(inHistory(1, 1));
        Robolectric.buildActivity(CoachCourseDoneActivity.class, done).setup();

        // Back on the tab, the course leads its recent classes as a course, with its cover.
        main.pause().resume();
        RingShadows.idle(2);
        View recent = ClassesTabTest.rowAt(tab.requireView().findViewById(R.id.rv_class_recent), 0);
        assertEquals("Strength 1", ((TextView) recent.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, recent.findViewById(R.id.cv_online_course).getVisibility());
    }

    @Test(timeout = 120_000)
    public void anOnlineClassFromTheTabDownloadsItsAudioPlaysAndEndsOnItsDonePage() throws Exception {
        main = ClassesTabTest.openTab();
        Fragment tab = ClassesTabTest.tabOf(main.get());
        tab.requireView().findViewById(R.id.tab_meditation).performClick();
        RingShadows.idle(2);
        // The "Sleep" row, swiped to its second class.
        RecyclerView sleep = ClassesTabTest.rowAt(ClassesTabTest.listOf(ClassesTabTest.onlineOf(tab)), 1)
                .findViewById(R.id.rcv_meditation);
        ClassesTabTest.rowAt(sleep, 1).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && "Sleep 2".equals(
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString()));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_download).performClick();
        waitFor(() -> shadowOf(main.get()).peekNextStartedActivity() != null);
        Intent playing = next(main.get(), OnlineClassPlayActivity.class);

        OnlineClassPlayActivity player = Robolectric.buildActivity(OnlineClassPlayActivity.class, playing).setup().get();
        waitFor(player::isFinishing);
        Intent done = next(player, OnlineClassDoneActivity.class);
        assertTrue(inHistory(211, 0));
        // The done page shows the class's picture as its background, and Done closes it.
        OnlineClassDoneActivity page = Robolectric.buildActivity(OnlineClassDoneActivity.class, done).setup().get();
        waitFor(() -> page.findViewById(R.id.iv_bg).getBackground() != null);
        page.findViewById(R.id.tv_done).performClick();
        assertTrue(page.isFinishing());
    }

    @Test(timeout = 120_000)
    public void aLocalClassBreathesForItsMinuteAndEndsOnItsDonePage() throws Exception {
        // The breathing animations are left without frames; the session's own clock drives it.
        ShadowChoreographer.setPaused(true);
        LocalClassPlayActivity player = Robolectric.buildActivity(LocalClassPlayActivity.class,
                new Intent(app, LocalClassPlayActivity.class).putExtra("streed", 1)).setup().get();
        player.findViewById(R.id.tv_intro_next).performClick();
        player.findViewById(R.id.scene_ocean).performClick();
        player.findViewById(R.id.tv_sound_next).performClick();
        player.findViewById(R.id.tv_duration_next).performClick();
        // Three seconds of countdown, then a minute of breathing before End saves the session;
        // while paused the clock stands and Continue and End show.
        runSeconds(3 + 5);
        TextView remaining = player.findViewById(R.id.tv_remaining_time);
        player.findViewById(R.id.tv_pause).performClick();
        String paused = remaining.getText().toString();
        runSeconds(5);
        assertEquals(paused, remaining.getText().toString());
        assertTrue(player.findViewById(R.id.tv_continue).isShown() && player.findViewById(R.id.tv_end).isShown());
        player.findViewById(R.id.tv_continue).performClick();
        runSeconds(60);
        player.findViewById(R.id.tv_end).performClick();
        waitFor(player::isFinishing);
        next(player, LocalClassDoneActivity.class);
        // A local class's history is typed by its sound: 2, the ocean.
        assertTrue(inHistory(1, 2));
    }
}
