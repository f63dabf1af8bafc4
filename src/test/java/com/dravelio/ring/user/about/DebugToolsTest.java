package com.dravelio.ring.user.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravelio.ring.common.db.entity.HeartRateEntity;

import net.lingala.zip4j.ZipFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

/**
 * Job 27's debug settings: the app log export picks the last days' logs by the date in their names
 * and packs them into an encrypted zip; the health simulation stores readings as the ring would.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugToolsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File log(String name, long modified) throws IOException {
        File file = folder.newFile(name);
        Files.write(file.toPath(), name.getBytes());
        file.setLastModified(modified);
        return file;
    }

    @Test
    public void exportsTheLastDaysLogsIntoAnEncryptedZip() throws Exception {
        long now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).parse("2026-03-10 15:30").getTime();
        long old = now - 30L * 24 * 3600 * 1000;
        log("log_2026-03-04.xlog", old);
        log("log_2026-03-03.xlog", now);
        log("crash_20260309_1200.txt", old);
        log("crash_20260301_1200.txt", now);
        log("breadcrumb_trail.txt", old);
        log("notes.txt", now);
        log("stale.txt", old);

        List<String> names = new ArrayList<>();
        List<File> recent = RecentLogFiles.listRecentFiles(folder.getRoot(), now, 7);
        for (File file : recent) {
            names.add(file.getName());
        }
        Collections.sort(names);
        assertEquals("[breadcrumb_trail.txt, crash_20260309_1200.txt, log_2026-03-04.xlog, notes.txt]", names.toString());

        File zip = LogZipper.createEncryptedZip(new File(folder.getRoot(), "logs.zip"), recent);
        ZipFile archive = new ZipFile(zip);
        assertTrue(archive.isEncrypted());
        assertEquals(4, archive.getFileHeaders().size());
    }

    @Test
    public void theHealthSimulationStoresReadings() {
        TestDatabase.open();
        DebugHealthSimulator.simulate(DebugHealthSimulator.Type.HEART_RATE_ONCE);
        DebugHealthSimulator.simulate(DebugHealthSimulator.Type.HRV_ONCE);

        List<HeartRateEntity> rates = DbManager.getInstance().getDaoSession().getHeartRateDao().loadAll();
        assertEquals(1, rates.size());
        assertTrue(rates.get(0).getHeartRate() >= 58 && rates.get(0).getHeartRate() <= 112);
        assertEquals(1, DbManager.getInstance().getDaoSession().getHrvDao().loadAll().size());
    }
}
