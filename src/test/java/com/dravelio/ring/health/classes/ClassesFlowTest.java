package com.dravelio.ring.health.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.dravelio.dahalo.R;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.db.entity.ClassesHistoryEntity;
import com.dravelio.ring.health.classes.coach.CoachCourseDetailActivity;
import com.dravelio.ring.health.classes.coach.CoachCourseDoneActivity;
import com.dravelio.ring.health.classes.coach.playing.CoachCoursePlayingActivity;
import com.dravelio.ring.health.meditation.activity.LocalClassDoneActivity;
import com.dravelio.ring.health.meditation.activity.LocalClassPlayActivity;
import com.dravelio.ring.health.meditation.activity.OnlineClassDoneActivity;
import com.dravelio.ring.health.meditation.activity.OnlineClassPlayActivity;
import com.dravelio.ring.health.meditation.dialog.OnlineDialog;

import app.db.proxy.ClassesHistoryDaoProxy;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import stubs.server.LocalServer;

/**
 * Job 20: a coach course, an online class and a local class, each from its first screen through
 * its download and playback to its done page and its history row. The sessions' one-second
 * clocks run on a test scheduler kept in step with the main looper.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RingApplication.class)
public class ClassesFlowTest {
    private final TestScheduler clock = new TestScheduler();
    private Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        LocalServer.start();
    }

    @Before
    public void setUp() {
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        app = RuntimeEnvironment.getApplication();
        FileDownloader.setup(app);
        // The downloader's service runs in this process, bound as the system would bind it.
        FileDownloadService.SeparateProcessService service =
                Robolectric.setupService(FileDownloadService.SeparateProcessService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SeparateProcessService.class), service.onBind(new Intent()));
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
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

    private static List<ClassesHistoryEntity> history() {
        return (List<ClassesHistoryEntity>) ClassesHistoryDaoProxy.getInstance().getAllList();
    }

    private static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void aCoachCourseDownloadsPlaysItsActionsAndEndsOnItsDonePage() throws Exception {
        CoachCourseDetailActivity detail = Robolectric.buildActivity(CoachCourseDetailActivity.class,
                new Intent(app, CoachCourseDetailActivity.class).putExtra("courseId", 1)).setup().get();
        View download = detail.findViewById(R.id.tv_download);
        waitFor(() -> download.getVisibility() == View.VISIBLE);
        download.performClick();
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent playing = next(detail, CoachCoursePlayingActivity.class);

        CoachCoursePlayingActivity player = Robolectric.buildActivity(CoachCoursePlayingActivity.class, playing)
                .setup().get();
        runSeconds(140);
        Intent done = next(player, CoachCourseDoneActivity.class);
        assertTrue(player.isFinishing());
        assertEquals(1, history().size());
        assertEquals(1, (int) history().get(0).getClassesId());
        Robolectric.buildActivity(CoachCourseDoneActivity.class, done).setup();
    }

    @Test
    public void anOnlineClassDownloadsItsAudioPlaysAndEndsOnItsDonePage() throws Exception {
        Activity host = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        OnlineDialog.show(host, 200);
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_download).getVisibility() == View.VISIBLE);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_download).performClick();
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent playing = next(host, OnlineClassPlayActivity.class);

        OnlineClassPlayActivity player = Robolectric.buildActivity(OnlineClassPlayActivity.class, playing).setup().get();
        waitFor(player::isFinishing);
        next(player, OnlineClassDoneActivity.class);
        assertEquals(200, (int) history().get(0).getClassesId());
    }

    @Test
    public void aLocalClassBreathesForItsMinuteAndEndsOnItsDonePage() throws Exception {
        LocalClassPlayActivity player = Robolectric.buildActivity(LocalClassPlayActivity.class,
                new Intent(app, LocalClassPlayActivity.class).putExtra("streed", 1)).setup().get();
        player.findViewById(R.id.tv_intro_next).performClick();
        player.findViewById(R.id.scene_ocean).performClick();
        player.findViewById(R.id.tv_sound_next).performClick();
        player.findViewById(R.id.tv_duration_next).performClick();
        runSeconds(3 * 60 + 10);
        waitFor(player::isFinishing);
        next(player, LocalClassDoneActivity.class);
        assertFalse(history().isEmpty());
        assertEquals(1, (int) history().get(0).getClassesId());
    }
}
