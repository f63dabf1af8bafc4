/*
 * Drives SplashActivity twice, around the function guide, with RxJava's computation scheduler
 * replaced by a test scheduler so that the splash delay passes only when advanced. The first
 * splash leads to ProfileActivity. After the guide's exit records that the app has been opened, a
 * second splash leads to MainActivity.
 */
package com.dravelio.ring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dravelio.ring.user.firstguide.FunctionGuideActivity;
import com.dravelio.ring.user.profile.ProfileActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import app.health.timing.ConfigPreferences;
import app.prefs.BandSettings;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/** The start: the splash opens the profile on first run; after the guide it opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Replaces the computation scheduler once the handler is set, so timed work runs only when the
     * test advances this clock.
     */
    private final TestScheduler timer = new TestScheduler();

    /** A first run: the preferences singleton may still hold what an earlier test stored. */
    @Before
    public void firstRun() {
        ConfigPreferences.getInstance().remove("first_open_app");
        // Clears the bound-band flag an earlier test may have set.
        BandSettings.setBandState(false);
    }

    @After
    public void resetRx() {
        // Drops the scheduler handler so that later tests get RxJava's own schedulers again.
        RxJavaPlugins.reset();
    }

    private String nextScreenAfterSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the test clock by 800 ms so the splash's timed step runs, and then reads the
        // activity it started.
        timer.advanceTimeBy(800, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void firstRunOpensProfileAndLaterRunsOpenMain() {
        // Must be set before any splash is built, so that its timer is taken from this scheduler.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> timer);

        assertEquals(ProfileActivity.class.getName(), nextScreenAfterSplash());

        FunctionGuideActivity guide = Robolectric.buildActivity(FunctionGuideActivity.class).setup().get();
        // Leaving the guide stores first_open_app as false; the check reads it back with a default
        // of true, so a missing key would fail it.
        guide.enterMainActivity();
        assertEquals(MainActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertFalse(ConfigPreferences.getInstance().getBoolean("first_open_app", true));

        // The same splash path now opens MainActivity because the first-run flag is stored.
        assertEquals(MainActivity.class.getName(), nextScreenAfterSplash());
    }
}
