/*
 * Checks class and course downloads against a local server that is started once for the class,
 * with a new manager built for every test over the Robolectric application. Each download is
 * observed as an Observable of download states. The await helper drives the main looper and sleeps
 * in rounds until that stream completes or errors. Other course ids reach the server through URLs
 * derived from course 1's zip address, so a missing id yields a failing download.
 */
package app.course.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.dravelio.ring.health.classes.coach.model.CoachCourseBean;
import com.dravelio.ring.health.classes.domain.detail.CourseDownloadState;
import com.dravelio.ring.health.meditation.base.InProcessDownloader;
import com.dravelio.ring.health.meditation.model.online.OnlineClassBean;
import com.dravelio.ring.health.meditation.utils.AppContextHolder;
import com.dravelio.ring.health.meditation.utils.MeditationFileUtils;

import app.remote.fitness.CoachCourseRepository;
import app.remote.fitness.MeditationClassRepository;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import stubs.server.LocalServer;

/**
 * Downloading a class's files from the classes server through the file downloader, and unpacking a
 * coach course's zip into its folder.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseCacheManagerTest {
    private Application app;
    private CourseCacheManager manager;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started before any test, so every repository call and download in the class reaches the
        // same local server.
        LocalServer.start();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The context holder and the downloader are set up on each run before the manager is
        // constructed over the same application.
        AppContextHolder.setContext(app);
        InProcessDownloader.bind(app);
        manager = new CourseCacheManager(app);
    }

    /**
     * Each of up to 200 rounds advances the main looper by 50 ms of looper time and sleeps 20 ms
     * of real time, so work on background threads can post its states. That allows at most about 4
     * s of real time before the check below fails with "no end".
     */
    private static TestObserver<CourseDownloadState> await(Observable<CourseDownloadState> states) throws InterruptedException {
        TestObserver<CourseDownloadState> observer = states.test();
        for (int i = 0; i < 200 && !observer.isTerminated(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue("no end", observer.isTerminated());
        return observer;
    }

    /** The address of course id's zip on the classes server, whether or not the course exists. */
    private static String zipUrl(int id) {
        // The zip address comes from the course on class page 1 and is rewritten by id, for
        // example id 99 turns "course-1.zip" into "course-99.zip". This only changes the URL if it
        // contains that exact segment.
        CoachCourseBean course = (CoachCourseBean) new CoachCourseRepository().fetchClassPage(1).blockingGet();
        return course.getCourseZipUrl().replace("course-1.zip", "course-" + id + ".zip");
    }

    private static CourseDownloadState last(TestObserver<CourseDownloadState> observer) {
        // Throws if the stream emitted nothing, so it is only called after a run that is expected
        // to emit at least one state.
        return observer.values().get(observer.values().size() - 1);
    }

    /**
     * One test for every download through the file downloader: its service binds once per process.
     */
    @Test
    public void aCourseZipAndAClassAudioAreDownloadedOnceAndAMissingFileFails() throws Exception {
        CoachCourseBean course = (CoachCourseBean) new CoachCourseRepository().fetchClassPage(1).blockingGet();
        TestObserver<CourseDownloadState> observer = await(manager.observeClassDownload(course.getCourseZipUrl()));
        observer.assertNoErrors();
        assertTrue(last(observer).isReady());
        File dir = manager.courseDirFor(course.getCourseZipUrl());
        // The unpacked folder holds exactly the three videos plus the ".course_ready" marker file,
        // and nothing else.
        assertEquals(new HashSet<>(Arrays.asList("101.mp4", "102.mp4", "103.mp4", ".course_ready")),
                new HashSet<>(Arrays.asList(dir.list())));
        assertTrue(manager.isClassDownloading(course.getCourseZipUrl()));
        // Once unpacked, the course is ready without another download.
        TestObserver<CourseDownloadState> again = manager.observeClassDownload(course.getCourseZipUrl()).test();
        again.assertValueCount(1);
        assertTrue(again.values().get(0).isReady());

        OnlineClassBean bean = (OnlineClassBean) new MeditationClassRepository().fetchClassDetail(200).blockingGet();
        // The audio must be uncached before the download, so that the check after it shows the
        // download itself produced the file.
        assertFalse(manager.isClassCached(bean.getAudioUrl()));
        observer = await(manager.getClassFile(bean.getAudioUrl()));
        observer.assertNoErrors();
        assertTrue(last(observer).isReady());
        assertTrue(manager.isClassCached(bean.getAudioUrl()));
        assertTrue(manager.getCourseFile(bean.getAudioUrl()).length() > 44);

        // Course 99 is absent from the server, so the download errors and the URL must not stay
        // marked as downloading.
        String missing = zipUrl(99);
        observer = await(manager.observeClassDownload(missing));
        assertFalse(observer.errors().isEmpty());
        assertFalse(manager.isClassDownloading(missing));
    }

    @Test
    public void aBrokenArchiveIsDroppedSoTheNextTryDownloadsItAgain() throws Exception {
        String url = zipUrl(2);
        // A file that is not a zip is placed at the path the course-2 archive downloads to, so
        // unpacking it fails.
        File archive = new File(MeditationFileUtils.getDownloadFilePath(app, "course-2.zip"));
        archive.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(archive)) {
            out.write("not a zip".getBytes());
        }
        TestObserver<CourseDownloadState> observer = await(manager.observeClassDownload(url));
        observer.assertError(IOException.class);
        // The broken archive is deleted on failure, so the next attempt fetches it again instead
        // of reusing it.
        assertFalse(archive.exists());
    }

    @Test
    public void withoutANetworkNoDownloadStarts() throws Exception {
        // With no active network, the download must fail with an IOException and leave nothing
        // queued.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        TestObserver<CourseDownloadState> observer = await(manager.observeClassDownload(
                zipUrl(3)));
        observer.assertError(IOException.class);
        assertFalse(manager.hasPendingClasses());
    }
}
