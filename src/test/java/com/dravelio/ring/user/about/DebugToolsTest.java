/*
 * Checks two debug tools without going through their menus: it calls the log selection and zip
 * helpers directly on a temporary folder with a fixed clock, and clicks the health simulation
 * screen's buttons so that they write rows to the test database. The log test gives each file a
 * modified time that differs from the date in its name, so the expected list shows which of the
 * two decides.
 */
package com.dravelio.ring.user.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.db.entity.HeartRateEntity;
import com.dravelio.ring.common.db.entity.SleepEntity;
import com.dravelio.ring.common.db.entity.TimingHeartRateEntity;

import net.lingala.zip4j.ZipFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import db.DbManager;
import db.TestDatabase;
import dbsession.DaoSession;

/**
 * The debug settings: the app log export picks the last days' logs by the date in their names
 * and packs them into an encrypted zip; the health simulation screen stores readings as the ring would.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugToolsTest {

    /**
     * Gives each test a fresh folder, which JUnit deletes afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes the file's own name as its content, so no file is empty, then sets its modified time.
     */
    private File log(String name, long modified) throws IOException {
        File file = folder.newFile(name);
        Files.write(file.toPath(), name.getBytes());
        file.setLastModified(modified);
        return file;
    }

    @Test
    public void exportsTheLastDaysLogsIntoAnEncryptedZip() throws Exception {
        // A fixed time is passed to the helper in place of the clock, so the result does not
        // depend on when the test runs.
        long now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).parse("2026-03-10 15:30").getTime();
        // Thirty days in milliseconds, 2,592,000,000, is beyond the int range; the long literal
        // keeps the product from overflowing.
        long old = now - 30L * 24 * 3600 * 1000;
        log("log_2026-03-04.xlog", old);
        log("log_2026-03-03.xlog", now);
        log("crash_20260309_1200.txt", old);
        log("crash_20260301_1200.txt", now);
        log("breadcrumb_trail.txt", old);
        log("notes.txt", now);
        log("stale.txt", old);

        List<String> names = new ArrayList<>();
        // Seven days back from the fixed time: dated names six days and one day before it are
        // kept, and those seven and nine days before are dropped whatever their modified time.
        // breadcrumb_trail.txt is kept despite its old time, and the undated notes.txt and
        // stale.txt are split by modified time.
        List<File> recent = RecentLogFiles.listRecentFiles(folder.getRoot(), now, 7);
        for (File file : recent) {
            names.add(file.getName());
        }
        // The helper's order is not part of the check, so the names are sorted before they are
        // compared.
        Collections.sort(names);
        assertEquals("[breadcrumb_trail.txt, crash_20260309_1200.txt, log_2026-03-04.xlog, notes.txt]", names.toString());

        File zip = LogZipper.createEncryptedZip(new File(folder.getRoot(), "logs.zip"), recent);
        ZipFile archive = new ZipFile(zip);
        assertTrue(archive.isEncrypted());
        // One entry for each selected file.
        assertEquals(4, archive.getFileHeaders().size());
    }

    @Test
    public void theHealthSimulationScreenStoresReadings() {
        TestDatabase.open();
        DebugHealthSimulationActivity screen = Robolectric.buildActivity(DebugHealthSimulationActivity.class).setup().get();
        screen.findViewById(R.id.rl_sleep).performClick();
        screen.findViewById(R.id.rl_heart_rate_once).performClick();
        screen.findViewById(R.id.rl_heart_rate).performClick();
        // The second tap runs the heart-rate simulation again on the same day, which the timed-row
        // count below checks.
        screen.findViewById(R.id.rl_heart_rate).performClick();
        // Runs the posted work so that the success toast is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.debug_health_sim_success), ShadowToast.getTextOfLatestToast());

        DaoSession session = DbManager.getInstance().getDaoSession();
        SleepEntity sleep = session.getSleepDao().loadAll().get(0);
        // The four sleep stage values must add up to 480.
        assertEquals(480, sleep.getDeep() + sleep.getLight() + sleep.getRem() + sleep.getAwake());
        assertEquals("debug-simulator", sleep.getAddress());
        List<HeartRateEntity> rates = session.getHeartRateDao().loadAll();
        assertEquals(1, rates.size());
        // The once button stores a single reading, between 58 and 112.
        assertTrue(rates.get(0).getHeartRate() >= 58 && rates.get(0).getHeartRate() <= 112);
        // A second run on the same day replaces that day's timed row.
        List<TimingHeartRateEntity> days = session.getTimingHeartRateDao().loadAll();
        assertEquals(1, days.size());
        assertTrue(days.get(0).getMinHeartRate() <= days.get(0).getAverage()
                && days.get(0).getAverage() <= days.get(0).getMaxHeartRate());
    }
}
