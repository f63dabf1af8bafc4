/*
 * Wipes or exports the app's local data. clearAppData deletes non-system tables, clears
 * preferences (keeping one-time flags) and secure storage, and removes app files and calendars.
 * exportData writes each non-empty table and the filtered settings as CSV, copies GPS files into a
 * temporary dataAct folder under Downloads, then zips that folder into a timestamped archive and
 * deletes the folder. Both methods keep going past individual failures. Each failure message is
 * added through addError to a per-call list that is returned to the caller and also sent to the
 * logger.
 */
package app.export;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class DataExporter {
    private final FileTableAccess dataSource;
    private final ConfigStore preferences;
    private final DirectoryProvider fileSystem;
    private final CacheCleanup device;
    private final SecureStorage secureStorage;
    private final CalendarCleanup calendar;
    private final ErrorSink logger;
    private final Clock clock;
    private final GoalSource goalPreferences;
    // Top-level entries kept when application directories are wiped
    private static final Set<String> excludedDirs = createExcludedDirs();

    /**
     * Every dependency except goalPreferences is rejected with IllegalArgumentException when null.
     */
    public DataExporter(FileTableAccess dataSource, ConfigStore preferences, DirectoryProvider fileSystem, CacheCleanup device, SecureStorage secureStorage, CalendarCleanup calendar, JsonCodecBase unused, Clock clock, ErrorSink logger, GoalSource goalPreferences) {
        this.dataSource = (FileTableAccess) requireNonNull(dataSource, "dataSource");
        this.preferences = (ConfigStore) requireNonNull(preferences, "preferences");
        this.fileSystem = (DirectoryProvider) requireNonNull(fileSystem, "fileSystem");
        this.device = (CacheCleanup) requireNonNull(device, "device");
        this.secureStorage = (SecureStorage) requireNonNull(secureStorage, "secureStorage");
        this.calendar = (CalendarCleanup) requireNonNull(calendar, "calendar");
        requireNonNull(unused, "serializer");
        this.clock = (Clock) requireNonNull(clock, "clock");
        this.logger = (ErrorSink) requireNonNull(logger, "logger");
        // May be null; addGoalPreferences then contributes nothing to the export.
        this.goalPreferences = goalPreferences;
    }

    /**
     * Each collaborator receives the application context rather than the caller's context, and the
     * clock reads System.currentTimeMillis.
     */
    public static DataExporter create(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is required");
        }
        Context appContext = context.getApplicationContext();
        return new DataExporter(
            new FileTableAccessor(),
            new ConfigPreferences(appContext),
            new AppDirectoryProvider(appContext),
            new StorageCleaner(appContext),
            new RecordDataReset(appContext),
            new CalendarCleaner(appContext),
            new JsonCodec(),
            System::currentTimeMillis,
            new PrivacyErrorLogger(),
            new GoalSnapshot()
        );
    }

    /**
     * Every step runs even after earlier ones fail. Only a missing table list, an identity-scope,
     * preference or secure-storage failure, or every table delete failing makes the outcome
     * unsuccessful. Cache, file and calendar errors are only reported.
     */
    public ListOutcome clearAppData() {
        ArrayList<String> entries = new ArrayList<>();
        try {
            device.clearAppCache();
        } catch (Exception e) {
            addError(entries, "device unbind failed", e);
        }

        List<String> tables;
        boolean failed = false;
        boolean mainDatabaseAvailable = false;
        try {
            tables = dataSource.listTables();
            // A null list is treated like a thrown exception, so identity-scope clearing is
            // skipped below.
            if (tables == null) {
                throw new IllegalStateException("main database table list unavailable");
            }
            mainDatabaseAvailable = true;
        } catch (Exception e) {
            failed = true;
            addError(entries, "main database unavailable", e);
            // An empty list lets the rest of the method run with no table work.
            tables = Collections.emptyList();
        }

        int attemptedTableCount = 0;
        int failedTableCount = 0;
        for (String table : tables) {
            // System tables are neither deleted nor counted, so they never affect the all-failed
            // check.
            if (DbNames.isSystemTable(table)) {
                continue;
            }
            attemptedTableCount++;
            // An invalid name counts as both attempted and failed.
            if (!DbNames.isValidTableName(table)) {
                failedTableCount++;
                addError(entries, "unsafe database table name", null);
                continue;
            }
            try {
                dataSource.deleteTable(table);
            } catch (Exception e) {
                failedTableCount++;
                addError(entries, "delete table failed: " + table, e);
            }
        }
        // With three business tables, three failures fail the outcome but two do not; zero
        // attempted tables never fails it.
        if (!failed && attemptedTableCount > 0 && failedTableCount == attemptedTableCount) {
            failed = true;
            addError(entries, "all business database tables failed", null);
        }

        // Identity-scope clearing runs only after the table list was read successfully.
        if (mainDatabaseAvailable) {
            try {
                dataSource.clearIdentityScope();
            } catch (Exception e) {
                failed = true;
                addError(entries, "database identity scope clear failed", e);
            }
        }

        try {
            Map<String, Object> all = preferences.getAll();
            // One-time flags are copied before clear() so they can be written back afterwards; a
            // null map restores nothing.
            Map<String, Object> preservedFlags = new LinkedHashMap<>();
            if (all != null) {
                for (Map.Entry entry : all.entrySet()) {
                    if (DbNames.isOneTimeFlag((String) entry.getKey())) {
                        preservedFlags.put((String) entry.getKey(), entry.getValue());
                    }
                }
            }
            preferences.clear();
            preferences.restore(preservedFlags);
        } catch (Exception e) {
            failed = true;
            addError(entries, "configuration preferences clear failed", e);
        }

        try {
            secureStorage.reset();
        } catch (Exception e) {
            failed = true;
            addError(entries, "secure storage reset failed", e);
        }

        // cleanAppFiles records its own per-file errors; this catch only covers exceptions that
        // escape it, and neither changes the success flag.
        try {
            cleanAppFiles(entries);
        } catch (Exception e) {
            addError(entries, "application file cleanup failed", e);
        }

        try {
            calendar.clearCalendars();
        } catch (Exception e) {
            addError(entries, "calendar cleanup failed", e);
        }
        return new ListOutcome(!failed, entries);
    }

    /**
     * The result carries a file only when the archive was written and the temporary folder
     * removed. An export that produces no files succeeds without a file, and every other early
     * return reports failure.
     */
    public BackupResult exportData() {
        ArrayList<String> entries = new ArrayList<>();
        File tempDir = null;
        File archive = null;
        try {
            File baseDir = fileSystem.getDownloadsDir();
            // Fails when baseDir is null, or when it does not exist and cannot be created.
            if (baseDir == null || !baseDir.exists() && !baseDir.mkdirs()) {
                return BackupResult.ofEntries(false, Collections.singletonList("export directory unavailable"));
            }
            // With a clock value of 12345 the archive becomes SampleApp_HealthExport_12345.zip.
            String baseName = "SampleApp_HealthExport_" + clock.currentTimeMillis();
            tempDir = new File(baseDir, "dataAct");
            // Leftovers from an earlier run are removed so stale files never enter the archive; a
            // deletion failure is only recorded.
            deleteRecursively(tempDir, entries, "old export temporary directory");
            // mkdirs returns false when the folder already exists, so isDirectory distinguishes
            // that case from a real failure.
            if (!tempDir.mkdirs() && !tempDir.isDirectory()) {
                return BackupResult.ofEntries(false, Collections.singletonList("temporary export directory unavailable"));
            }
            File gpsDir = new File(tempDir, "gps");
            if (!gpsDir.mkdirs() && !gpsDir.isDirectory()) {
                throw new IOException("GPS export directory unavailable");
            }
            // One zone both formats date values and fills the time_zone column.
            TimeZone zone = TimeZone.getDefault();
            int filesWritten = 0;

            List<String> tables;
            try {
                tables = dataSource.listTables();
            } catch (Exception e) {
                // failExport also deletes the temporary folder.
                return failExport(tempDir, null, entries, "main database unavailable", e);
            }
            if (tables == null) {
                return failExport(tempDir, null, entries, "main database table list unavailable", null);
            }

            for (String table : tables) {
                if (DbNames.isSystemTable(table)) {
                    continue;
                }
                if (!DbNames.isValidTableName(table)) {
                    addError(entries, "unsafe database table name", null);
                    continue;
                }
                List<Map<String, Object>> rows;
                try {
                    rows = dataSource.queryTable(table);
                } catch (Exception e) {
                    addError(entries, "query table failed: " + table, e);
                    continue;
                }
                // Null or empty results produce no file and do not count toward filesWritten.
                if (rows != null && !rows.isEmpty()) {
                    // Locale.US keeps the lower-casing the same on every device, so STEP_DATA
                    // becomes step_data.csv.
                    File csvFile = new File(tempDir, table.toLowerCase(Locale.US) + ".csv");
                    // A write failure here is not caught per table; it reaches the outer catch and
                    // fails the whole export.
                    writeCsvTable(csvFile, rows, zone);
                    filesWritten++;
                }
            }
            filesWritten += copyGpsFiles(dataSource.getDirectory(), gpsDir, entries);

            Map<String, Object> all;
            try {
                all = preferences.getAll();
            } catch (Exception e) {
                return failExport(tempDir, null, entries, "configuration preferences unavailable", e);
            }
            // Only user-setting keys are kept; goal values then fill keys still missing.
            Map config = filterConfigEntries(all);
            addGoalPreferences(config, entries);
            if (!config.isEmpty()) {
                writeCsvMap(new File(tempDir, "sp_config.csv"), config);
                filesWritten++;
            }

            boolean empty = filesWritten == 0;
            // Nothing to archive, so the temporary folder is removed and success is reported with
            // no file.
            if (empty) {
                return finishExport(tempDir, null, entries, null, null, true);
            }

            // archive is assigned before zipping so the outer catch can delete a partly written
            // zip.
            archive = new File(baseDir, baseName + ".zip");
            zipDirectory(tempDir, archive);
            // Failure to remove the temporary folder makes the result unsuccessful and returns no
            // file.
            if (!deleteRecursively(tempDir, entries, "export temporary directory")) {
                return BackupResult.ofEntries(false, entries);
            }
            return BackupResult.ofFile(archive, false, entries);
        } catch (Exception e) {
            return failExport(tempDir, archive, entries, "export failed", e);
        }
    }

    /**
     * The header is the union of row keys in first-seen order, plus time_zone when absent. For
     * rows {a:1} and {b:2} in UTC it writes a,b,time_zone then 1,,UTC and ,2,UTC.
     */
    private static void writeCsvTable(File outFile, List rows, TimeZone zone) throws IOException {
        List columns = collectColumnNames(rows);
        try (Writer w = new OutputStreamWriter(new FileOutputStream(outFile), StandardCharsets.UTF_8)) {
            // UTF-8 byte order mark
            w.write('\ufeff');
            // A table with its own time_zone column keeps those values and gets no extra column.
            boolean hasTimeZoneColumn = columns.contains("time_zone");
            List headers = new ArrayList(columns);
            if (!hasTimeZoneColumn) {
                headers.add("time_zone");
            }
            writeCsvRow(w, headers);
            for (Map row : (List<Map>) rows) {
                List values = new ArrayList(headers.size());
                for (String column : (List<String>) columns) {
                    // A null row or a missing key yields an empty field.
                    values.add(formatValue(column, row == null ? null : row.get(column), zone));
                }
                if (!hasTimeZoneColumn) {
                    values.add(zone.getID());
                }
                writeCsvRow(w, values);
            }
        }
    }

    /**
     * No zone is passed, so Dates print via String.valueOf and numbers are never converted to
     * dates; byte arrays still become Base64.
     */
    private static void writeCsvMap(File outFile, Map values) throws IOException {
        try (Writer w = new OutputStreamWriter(new FileOutputStream(outFile), StandardCharsets.UTF_8)) {
            // UTF-8 byte order mark
            w.write('\ufeff');
            writeCsvRow(w, (List) Arrays.asList("key", "value"));
            for (Map.Entry entry : (Set<Map.Entry>) values.entrySet()) {
                writeCsvRow(w, (List) Arrays.asList(formatValue(null, entry.getKey(), null), formatValue(null, entry.getValue(), null)));
            }
        }
    }

    /**
     * A missing or empty source folder is recorded but does not fail the export. Only regular
     * files at the top level are copied; subfolders are skipped, and failed copies are recorded
     * and not counted.
     */
    private int copyGpsFiles(File sourceDir, File targetDir, List<String> entries) {
        if (sourceDir == null || !sourceDir.exists()) {
            addError(entries, "GPS directory unavailable", null);
            return 0;
        }
        File[] files = sourceDir.listFiles();
        if (files == null || files.length == 0) {
            addError(entries, "GPS directory empty", null);
            return 0;
        }
        int count = 0;
        for (File file : files) {
            if (file == null || !file.isFile()) {
                continue;
            }
            try {
                copyFile(file, new File(targetDir, file.getName()));
                count++;
            } catch (Exception e) {
                addError(entries, "copy GPS file failed", e);
            }
        }
        return count;
    }

    private static List collectColumnNames(List rows) {
        // LinkedHashSet keeps first-seen order and drops duplicate and null keys.
        LinkedHashSet set = new LinkedHashSet();
        for (Map row : (List<Map>) rows) {
            if (row == null) {
                continue;
            }
            for (String key : (Set<String>) row.keySet()) {
                if (key != null) {
                    set.add(key);
                }
            }
        }
        return new ArrayList(set);
    }

    /**
     * Every element must be a String or null, or the cast throws ClassCastException; null becomes
     * an empty field.
     */
    private static void writeCsvRow(Writer w, List values) throws IOException {
        for (int i = 0; i < values.size(); i++) {
            if (i > 0) {
                w.write(44);
            }
            w.write(escapeCsvField((String) values.get(i)));
        }
        w.write(10);
    }

    /**
     * A field containing a comma, quote, CR or LF is wrapped in quotes with inner quotes doubled,
     * so a,"b becomes "a,""b".
     */
    private static String escapeCsvField(String value) {
        String safe = value == null ? "" : value;
        if (safe.indexOf(',') >= 0 || safe.indexOf('\"') >= 0 || safe.indexOf('\n') >= 0 || safe.indexOf('\r') >= 0) {
            return '\"' + safe.replace("\"", "\"\"") + '\"';
        }
        return safe;
    }

    /**
     * Checks run in order: null, byte array, Date, then a number in a date column. In a START_DATE
     * column, 86400000 is formatted as a date while 5000 stays 5000.
     */
    private static String formatValue(String column, Object value, TimeZone zone) {
        if (value == null) {
            return "";
        }
        if (value instanceof byte[]) {
            return JsonCodec.encodeBase64((byte[]) value);
        }
        if (value instanceof Date && zone != null) {
            return formatDate(((Date) value).getTime(), zone);
        }
        if (zone != null && isDateColumn(column) && (value instanceof Number)) {
            long raw = ((Number) value).longValue();
            if (isTimestampMillis(raw)) {
                return formatDate(raw, zone);
            }
        }
        return String.valueOf(value);
    }

    /**
     * The XXX pattern prints the offset as +hh:mm, or Z when the offset is zero.
     */
    private static String formatDate(long millis, TimeZone zone) {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US);
        fmt.setTimeZone(zone);
        return fmt.format(new Date(millis));
    }

    private static boolean isDateColumn(String column) {
        if (column == null) {
            return false;
        }
        // Upper-casing makes matching case-insensitive, so update_date matches through the _DATE
        // suffix while date_of does not.
        String normalized = column.toUpperCase(Locale.US);
        return "DATE".equals(normalized)
            || normalized.endsWith("_DATE")
            || "BIRTHDAY".equals(normalized)
            || "RAW_TIME".equals(normalized)
            || "GOMORE_TIMESTAMP".equals(normalized)
            || "START_TIMESTAMP".equals(normalized)
            || "TIME_STAMP".equals(normalized)
            || "SET_TIME".equals(normalized)
            || "SAVE_TIME".equals(normalized);
    }

    // Values within one day of the epoch are not treated as timestamps
    private static boolean isTimestampMillis(long value) {
        // Both bounds are inclusive: 86400000 is formatted, while 86399999 stays a plain number.
        return value >= 86400000L || value <= -86400000L;
    }

    /**
     * A null source gives an empty map; keys are cast to String, so a non-String key throws.
     */
    private static Map filterConfigEntries(Map source) {
        LinkedHashMap result = new LinkedHashMap();
        if (source == null) {
            return result;
        }
        for (Map.Entry entry : (Set<Map.Entry>) source.entrySet()) {
            if (DbNames.isUserSetting((String) entry.getKey())) {
                result.put((String) entry.getKey(), entry.getValue());
            }
        }
        return result;
    }

    /**
     * Adds a goal only when its key is in DbNames.getGoalKeys, present in the snapshot and not
     * already exported, so preference values win. A failure is recorded and the export continues.
     */
    private void addGoalPreferences(Map output, List<String> entries) {
        if (goalPreferences == null) {
            return;
        }
        try {
            Map goals = goalPreferences.getGoals();
            if (goals == null) {
                return;
            }
            List keys = DbNames.getGoalKeys();
            Iterator iterator = keys.iterator();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                if (!output.containsKey(key) && goals.containsKey(key)) {
                    output.put(key, goals.get(key));
                }
            }
        } catch (Exception e) {
            addError(entries, "goal preferences unavailable", e);
        }
    }

    /**
     * Entry names are relative to sourceDir, so the dataAct folder name itself never appears in
     * the archive.
     */
    private static void zipDirectory(File sourceDir, File targetZip) throws IOException {
        try (ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(targetZip)))) {
            addFilesToZip(sourceDir, sourceDir, zos);
        }
    }

    private static void addFilesToZip(File root, File file, ZipOutputStream zos) throws IOException {
        File[] children = file.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // URI relativization always yields forward-slash paths such as gps/name.
            String entryName = root.toURI().relativize(child.toURI()).getPath();
            if (child.isDirectory()) {
                File[] grandChildren = child.listFiles();
                // Empty directories get no entry.
                if (grandChildren == null || grandChildren.length == 0) {
                    continue;
                }
                if (!entryName.endsWith("/")) {
                    entryName = entryName + "/";
                }
                zos.putNextEntry(new ZipEntry(entryName));
                zos.closeEntry();
                addFilesToZip(root, child, zos);
            } else if (child.isFile()) {
                zos.putNextEntry(new ZipEntry(entryName));
                try (BufferedInputStream bis = new BufferedInputStream(new FileInputStream(child))) {
                    byte[] buffer = new byte[8192];
                    int count;
                    while ((count = bis.read(buffer)) != -1) {
                        zos.write(buffer, 0, count);
                    }
                }
                zos.closeEntry();
            }
        }
    }

    private void cleanAppFiles(List<String> entries) {
        // The external directory is removed entirely, itself included. The internal folders below
        // keep the folder itself and any excluded top-level children.
        File external = fileSystem.getExternalParentDir();
        if (external != null && external.exists()) {
            deleteRecursively(external, entries, "external application files");
        }
        cleanDirectory(fileSystem.getFilesDir(), entries, "internal files");
        cleanDirectory(fileSystem.getCacheDir(), entries, "cache");
        cleanDirectory(fileSystem.getNoBackupDir(), entries, "noBackup");
    }

    private void cleanDirectory(File dir, List<String> entries, String label) {
        // A missing folder is skipped silently, while a listing failure is recorded.
        if (dir == null || !dir.exists()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            addError(entries, label + " listing failed", null);
            return;
        }
        for (File child : children) {
            // Only top-level names are compared, so files/databases is kept but files/x/databases
            // is deleted.
            if (child != null && !excludedDirs.contains(child.getName())) {
                deleteRecursively(child, entries, label);
            }
        }
    }

    /**
     * Children are deleted first because File.delete fails on a non-empty directory. Deletion
     * continues after failures and returns false if any failed, while a missing file counts as
     * success.
     */
    private boolean deleteRecursively(File file, List<String> entries, String label) {
        boolean success = true;
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children == null) {
                addError(entries, label + " listing failed", null);
                return false;
            }
            for (File child : children) {
                if (!deleteRecursively(child, entries, label)) {
                    success = false;
                }
            }
        }
        if (!file.delete()) {
            addError(entries, label + " delete failed", null);
            success = false;
        }
        return success;
    }

    private BackupResult failExport(File tempDir, File incompleteArchive, List<String> entries, String message, Exception error) {
        return finishExport(tempDir, incompleteArchive, entries, message, error, false);
    }

    /**
     * The message is recorded before cleanup, so it comes before any cleanup errors in the list;
     * an archive is deleted only when one was passed in.
     */
    private BackupResult finishExport(File tempDir, File incompleteArchive, List<String> entries, String message, Exception error, boolean success) {
        if (message != null) {
            addError(entries, message, error);
        }
        if (tempDir != null) {
            deleteRecursively(tempDir, entries, "export temporary directory");
        }
        if (incompleteArchive != null && incompleteArchive.exists() && !incompleteArchive.delete()) {
            addError(entries, "incomplete export archive cleanup failed", null);
        }
        return BackupResult.ofEntries(success, entries);
    }

    /**
     * error may be null for failures that have no exception.
     */
    private void addError(List<String> entries, String message, Exception error) {
        entries.add(message);
        logger.error(message, error);
    }

    /**
     * Creates missing parent folders; an existing target is overwritten.
     */
    private static void copyFile(File source, File target) throws IOException {
        File parent = target.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("target directory unavailable");
        }
        try (BufferedInputStream input = new BufferedInputStream(new FileInputStream(source)); BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(target))) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = input.read(buffer)) != -1) {
                output.write(buffer, 0, count);
            }
        }
    }

    /**
     * Throws IllegalArgumentException rather than NullPointerException; the constructor casts the
     * returned value back to its type.
     */
    private static Object requireNonNull(Object value, String name) {
        if (value == null) {
            throw new IllegalArgumentException(name + " is required");
        }
        return value;
    }

    /**
     * Names are compared exactly and are case-sensitive; the returned set cannot be modified.
     */
    private static Set<String> createExcludedDirs() {
        HashSet<String> set = new HashSet<>();
        set.add("app_webview");
        set.add("databases");
        set.add("shared_prefs");
        return Collections.unmodifiableSet(set);
    }
}
