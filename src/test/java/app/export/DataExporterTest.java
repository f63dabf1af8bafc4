/*
 * Checks two things. The first is the full export through DataExporter.create: it runs over the
 * test database and the "config" preferences and is read back by unzipping the result into a map
 * from entry name to text. The second is clearAppData, run on an exporter built with a hand-made
 * table access whose deletes throw for chosen tables. The default time zone is captured for each
 * test instance and restored afterwards, because the export test switches it to UTC.
 */
package app.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.dravelio.ring.common.db.entity.HeartRateEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.userinfo.UserInfoHelper;
import db.DbManager;
import db.TestDatabase;

/**
 * The export of personal data, as the privacy export screen runs it: every stored table and
 * the user's settings go into a zip of CSV files, dates written in the phone's zone, account
 * secrets left out; and the data deletion's rules.
 */
@RunWith(RobolectricTestRunner.class)
public class DataExporterTest {

    /**
     * Each entry is read fully and decoded as UTF-8 under its entry name; a repeated name would
     * keep only the last entry's text.
     */
    private static Map<String, String> unzip(java.io.File zip) throws IOException {
        Map<String, String> files = new HashMap<>();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                files.put(entry.getName(), out.toString(StandardCharsets.UTF_8.name()));
            }
        }
        return files;
    }

    /**
     * Captured when JUnit creates the instance for a test, before any test body changes the
     * default zone.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void exportsTablesAndSettingsToAZipOfCsvFiles() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // With UTC as the default, 1700000000000 ms is written as 2023-11-14T22:13:20Z and the
        // time_zone column reads UTC.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        TestDatabase.open();
        // Creating the default user info writes defaults such as user_goal_steps, which the
        // settings file must then contain.
        UserInfoHelper.getInstance().createDefaultUserInfo();
        HeartRateEntity reading = new HeartRateEntity();
        reading.setDate(new Date(1700000000000L));
        reading.setRawTime(1700000000000L);
        reading.setHeartRate(72);
        DbManager.getInstance().getDaoSession().getHeartRateDao().insert(reading);
        // The device name holds a comma and quotes, so its CSV field must be wrapped in quotes
        // with the inner quotes doubled. The login info holds a token and must not appear in the
        // export.
        app.getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putInt("user_height", 172)
                .putString("bound_device_name", "Ring, \"R2\"")
                .putString("user_login_info", "{\"token\":\"abc\"}")
                .commit();

        BackupResult result = DataExporter.create(app).exportData();

        assertTrue(result.isFileBased());
        assertFalse(result.isComplete());
        Map<String, String> files = unzip(result.getFile());
        // Every CSV starts with a UTF-8 byte order mark and a header of column names, followed by
        // one line per row.
        assertEquals("\ufeff_id,DATE,HEART_RATE,RAW_TIME,time_zone\n"
                        + "1,2023-11-14T22:13:20Z,72,2023-11-14T22:13:20Z,UTC\n",
                files.get("heart_rate_entity.csv"));
        // No file is written for band_config_entity.
        assertNull(files.get("band_config_entity.csv"));
        String config = files.get("sp_config.csv");
        assertTrue(config.startsWith("\ufeffkey,value\n"));
        assertTrue(config.contains("\nuser_height,172\n"));
        assertTrue(config.contains("\nbound_device_name,\"Ring, \"\"R2\"\"\"\n"));
        assertTrue(config.contains("\nuser_goal_steps,"));
        assertFalse(config.contains("user_login_info"));
        // No "dataAct" folder may be left beside the zip after the export.
        assertFalse(result.getFile().getParentFile().toPath().resolve("dataAct").toFile().exists());
    }

    /** A table access whose deletes fail for the tables named, over a fixed list of tables. */
    private static FileTableAccess tables(List<String> names, List<String> failing) {
        // Only listTables and deleteTable carry behaviour here; the directory and the query
        // results are null, which is enough for clearing.
        return new FileTableAccess() {
            public java.io.File getDirectory() {
                return null;
            }

            public void deleteTable(String table) {
                if (failing.contains(table)) {
                    throw new IllegalStateException("locked");
                }
            }

            public List<Map<String, Object>> queryTable(String table) {
                return null;
            }

            public void clearIdentityScope() {
            }

            public List<String> listTables() {
                return names;
            }
        };
    }

    @Test
    public void clearingKeepsOneTimeFlagsAndFailsOnlyWhenEveryTableFails() {
        Application app = RuntimeEnvironment.getApplication();
        ConfigPreferences config = new ConfigPreferences(app);
        // The listed tables include "sqlite_sequence" along with two entity tables.
        List<String> names = Arrays.asList("sqlite_sequence", "HEART_RATE_ENTITY", "SLEEP_ENTITY");
        List<String> reports = new ArrayList<>();
        DirectoryProvider dirs = new AppDirectoryProvider(app);
        app.getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putBoolean("privacy_policy", true).putInt("user_height", 172).commit();

        // Only SLEEP_ENTITY fails to delete, so the clear still succeeds and reports that one
        // table. Each message also goes to the reporter lambda collected in reports.
        ListOutcome partly = new DataExporter(tables(names, Arrays.asList("SLEEP_ENTITY")), config, dirs, () -> { }, () -> { },
                () -> { }, new JsonCodec(), () -> 0L, (message, error) -> reports.add(message), null).clearAppData();
        assertTrue(partly.isSuccess());
        assertEquals(Arrays.asList("delete table failed: SLEEP_ENTITY"), partly.getItems());
        // The one-time privacy_policy flag survives the clear, while ordinary settings such as
        // user_height are removed.
        Map<String, Object> kept = config.getAll();
        assertEquals(Boolean.TRUE, kept.get("privacy_policy"));
        assertNull(kept.get("user_height"));

        // Every listed table fails this time, so the outcome is a failure that carries the summary
        // message.
        ListOutcome failed = new DataExporter(tables(names, names), config, dirs, () -> { }, () -> { },
                () -> { }, new JsonCodec(), () -> 0L, (message, error) -> reports.add(message), null).clearAppData();
        assertFalse(failed.isSuccess());
        assertTrue(failed.getItems().contains("all business database tables failed"));
        // Each item of both outcomes was also reported once, so the reporter's count matches the
        // two item lists together.
        assertEquals(reports.size(), partly.getItems().size() + failed.getItems().size());
    }
}
