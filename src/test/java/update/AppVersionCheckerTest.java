/*
 * Runs AppVersionChecker against stubs.server.LocalServer, whose update answer each test sets
 * through server.update, and records what the new-version listener receives as "hideReminder
 * appVersion". setUp offers the installed versionCode plus one with update type 1 and clears the
 * stored time of the last check, and check() waits for the listener. The tests cover an ordinary
 * offer being silenced by ignoreNewVersion, a forced update that ignoring does not silence, the
 * stored offer being cleared once the server's version is not newer, and the throttle holding back
 * a check made soon after the last one.
 */
package update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.dravelio.ring.health.meditation.utils.AppContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import app.media.PreferenceStore;
import app.update.AppUpdatePrefs;
import app.update.DeviceInfoImpl;
import stubs.server.LocalServer;

/** The update check against the versions the local update server holds. */
@RunWith(RobolectricTestRunner.class)
public class AppVersionCheckerTest {

    private LocalServer server;
    private Context context;
    /**
     * Written by the listener and polled by check(); null means nothing was offered.
     */
    private final AtomicReference<String> shown = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        context = RuntimeEnvironment.getApplication();
        AppContextHolder.setContext(context);
        // Reading the installed versionCode keeps the offered version exactly one above it,
        // whatever the build's own number is.
        int current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        server.update.latestVersionCode = current + 1;
        server.update.updateType = 1;
        AppVersionChecker.getInstance().setNewAppVersionListener(
                (hideReminder, appVersion, changeLog) -> shown.set(hideReminder + " " + appVersion));
        forgetLastCheck();
    }

    /** As if the last check were longer ago than the throttle allows. */
    private static void forgetLastCheck() {
        PreferenceStore.getInstance().remove("check_app_version_time");
    }

    /**
     * Polls for up to 300 × 10 ms = 3 s, running the main looper each round, until the listener
     * fires; the final 100 ms wait and idle let work still queued after the callback finish before
     * the result is read. Returns null when no offer is shown.
     */
    private String check() throws InterruptedException {
        shown.set(null);
        AppVersionChecker.getInstance().checkNewVersion(context);
        for (int i = 0; i < 300 && shown.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        return shown.get();
    }

    @Test
    public void offersANewerVersionUntilTheUserIgnoresIt() throws Exception {
        // false is the hideReminder argument for update type 1, and 1.1.0 is the version name the
        // local server reports.
        assertEquals("false 1.1.0", check());
        // The offered version code is kept in AppUpdatePrefs.
        assertEquals(server.update.latestVersionCode, AppUpdatePrefs.getNewVersionCode());
        DeviceInfoImpl.getInstance().ignoreNewVersion();
        forgetLastCheck();
        assertNull(check());
    }

    @Test
    public void aForcedUpdateIsShownEvenWhenIgnoredAndAnUpToDateAppClearsTheOffer() throws Exception {
        server.update.updateType = AppVersionChecker.UPDATE_TYPE_FORCE;
        // This check records the forced offer before the user ignores it.
        check();
        DeviceInfoImpl.getInstance().ignoreNewVersion();
        forgetLastCheck();
        assertTrue(check().startsWith("true"));

        int newer = server.update.latestVersionCode;
        // A latest code of 0 is not newer than the installed version.
        server.update.latestVersionCode = 0;
        forgetLastCheck();
        assertNull(check());
        assertEquals(0, AppUpdatePrefs.getNewVersionCode());
        // The ignored version is reset along with the stored version code.
        assertFalse(AppUpdatePrefs.getIgnoredVersion() > 0);
        // Checked under six hours ago: a version released since waits for a later check.
        server.update.latestVersionCode = newer;
        assertNull(check());
    }
}
