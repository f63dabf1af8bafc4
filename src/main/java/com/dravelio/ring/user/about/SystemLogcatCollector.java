/*
 * Writes up to three text files into a logs folder: a memory snapshot, a capped logcat dump as
 * visible to the app, and a slice of that dump filtered by a crash-related pattern. collect runs
 * the steps in order and reads the dump once, reusing it for filtering. All three files share one
 * suffix. Each step fails on its own and logs through AppLogger, so a failed step just leaves its
 * file out of the returned list.
 */
package com.dravelio.ring.user.about;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import logging.AppLogger;

/**
 * Collects a device memory snapshot, a full logcat dump and a filtered OOM/LMK/native crash slice as text files.
 */
final class SystemLogcatCollector {

    /**
     * Case-insensitive alternatives matched with find(), so a hit anywhere in a line counts. Short
     * terms such as LMK also match inside longer words.
     */
    private static final Pattern CRASH_SIGNAL_PATTERN = Pattern.compile(
            "(?i)(ActivityManager:.*Killing"
                    + "|OutOfMemoryError"
                    + "|lowmemorykiller"
                    + "|LMK"
                    + "|\\bDEBUG\\s*:\\s*signal"
                    + "|\\bsignal\\s+\\d+"
                    + "|tombstone"
                    + "|FATAL EXCEPTION"
                    + "|AndroidRuntime:"
                    + "|has died"
                    + "|Force stopping"
                    + "|killProcess"
                    + "|libc\\s*:"
                    + "|>>>\\s*com\\.moyoung\\.dahalo)");

    private SystemLogcatCollector() {
    }

    /**
     * Returns an empty list for a null folder or one that can't be created. Otherwise it returns,
     * in order, only the files whose write succeeded. context must be non-null, because the header
     * builders read its package name.
     */
    static List<File> collect(Context context, File logsDir) {
        List<File> files = new ArrayList<>();
        if (logsDir == null) {
            return files;
        }
        if (!logsDir.exists() && !logsDir.mkdirs()) {
            AppLogger.log("SystemLogcatCollector: outputDir not writable " + logsDir);
            return files;
        }

        // Millisecond time plus a random UUID keeps the names from repeated calls distinct.
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date())
                + "_" + UUID.randomUUID();

        File memoryFile = new File(logsDir, "device_memory_" + stamp + ".txt");
        if (writeMemorySnapshot(context, memoryFile)) {
            files.add(memoryFile);
        }

        List<String> full = dumpLogcat();
        File fullFile = new File(logsDir, "system_logcat_full_" + stamp + ".txt");
        // The header is written even when the dump is empty, so the file still has content and is
        // kept. An empty dump adds a hint line to that header.
        if (writeLines(fullFile, full, 12000, buildDumpHeader(context, full.isEmpty()))) {
            files.add(fullFile);
        }

        // Filtering reuses the lines already read, including any note lines that dumpLogcat
        // appended.
        List<String> diag = filterCrashLines(full);
        File diagFile = new File(logsDir, "system_logcat_crash_diag_" + stamp + ".txt");
        if (writeLines(diagFile, diag, 4000, buildDiagHeader(context, diag.size()))) {
            files.add(diagFile);
        }

        return files;
    }

    private static String buildDumpHeader(Context context, boolean emptyHint) {
        StringBuilder sb = new StringBuilder();
        sb.append("# system logcat dump\n");
        sb.append("# package=").append(context.getPackageName()).append('\n');
        sb.append("# note: Android 10+ may restrict third-party logcat; empty dump => use adb logcat on PC\n");
        if (emptyHint) {
            sb.append("# hint: adb logcat -v threadtime | findstr /i \"Killing OutOfMemory signal DEBUG\"\n");
        }
        return sb.toString();
    }

    private static String buildDiagHeader(Context context, int diagLines) {
        return "# filtered for OOM/LMK/native crash signals (lines=" + diagLines + ")\n"
                + "# package=" + context.getPackageName() + '\n';
    }

    /**
     * Runs logcat -d, which prints the buffer and exits, with stderr merged into the same stream.
     * Failures never propagate: the exception message becomes a # line in the result, so the file
     * records why it is short.
     */
    private static List<String> dumpLogcat() {
        List<String> out = new ArrayList<>();
        Process process = null;
        try {
            process = new ProcessBuilder("logcat", "-d", "-v", "threadtime")
                    .redirectErrorStream(true)
                    .start();
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    out.add(line);
                    // Reading stops once more than 12000 lines are held, and a marker line is
                    // appended.
                    if (out.size() > 12000) {
                        out.add("... truncated at 12000 lines");
                        break;
                    }
                }
            }
            // Reached at end of stream or at the cap. If logcat has not exited within 25 seconds
            // it is killed and a note is added.
            if (!process.waitFor(25, TimeUnit.SECONDS)) {
                process.destroyForcibly();
                out.add("# logcat -d timed out after 25s");
            }
        } catch (Exception e) {
            AppLogger.log("SystemLogcatCollector: logcat dump failed: " + e.getMessage());
            out.add("# logcat dump failed: " + e.getMessage());
        } finally {
            // Runs on every path, including after a normal exit, so breaking out early still stops
            // the process.
            if (process != null) {
                process.destroy();
            }
        }
        return out;
    }

    /**
     * Keeps matching lines in order and skips nulls. It stops at 4000 matches and appends a
     * marker; null input gives an empty list.
     */
    private static List<String> filterCrashLines(List<String> lines) {
        List<String> filtered = new ArrayList<>();
        if (lines == null) {
            return filtered;
        }
        for (String line : lines) {
            if (line != null && CRASH_SIGNAL_PATTERN.matcher(line).find()) {
                filtered.add(line);
                if (filtered.size() >= 4000) {
                    filtered.add("... diag truncated at 4000 lines");
                    break;
                }
            }
        }
        return filtered;
    }

    /**
     * Overwrites target with the header, then at most maxLines lines, each followed by the
     * platform line separator. Returns true only when the file is non-empty afterwards, so a
     * header alone counts as success. IO errors are logged and return false.
     */
    private static boolean writeLines(File target, List<String> lines, int maxLines, String header) {
        if (target == null) {
            return false;
        }
        try (BufferedWriter writer = new BufferedWriter(
                new OutputStreamWriter(new FileOutputStream(target), StandardCharsets.UTF_8))) {
            if (!TextUtils.isEmpty(header)) {
                writer.write(header);
            }
            if (lines != null) {
                int count = 0;
                for (String line : lines) {
                    writer.write(line);
                    writer.newLine();
                    count++;
                    if (count >= maxLines) {
                        break;
                    }
                }
            }
            writer.flush();
            return target.exists() && target.length() > 0;
        } catch (IOException e) {
            AppLogger.log("SystemLogcatCollector: write failed " + target.getName()
                    + ": " + e.getMessage());
            return false;
        }
    }

    /**
     * Builds the text in memory, then writes the file in one pass. System-wide figures are
     * included only when ActivityManager is available. Native heap values from Debug and Java heap
     * values from Runtime are always written, all in bytes.
     */
    private static boolean writeMemorySnapshot(Context context, File target) {
        if (context == null || target == null) {
            return false;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("# runtime memory snapshot\n");
        sb.append("# package=").append(context.getPackageName()).append('\n');
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            manager.getMemoryInfo(info);
            sb.append("lowMemory=").append(info.lowMemory).append('\n');
            sb.append("threshold=").append(info.threshold).append('\n');
            sb.append("availMem=").append(info.availMem).append('\n');
            sb.append("totalMem=").append(info.totalMem).append('\n');
        }
        sb.append("nativeHeapAllocated=").append(Debug.getNativeHeapAllocatedSize()).append('\n');
        sb.append("nativeHeapFree=").append(Debug.getNativeHeapFreeSize()).append('\n');
        sb.append("nativeHeapSize=").append(Debug.getNativeHeapSize()).append('\n');
        sb.append("javaHeapMax=").append(Runtime.getRuntime().maxMemory()).append('\n');
        sb.append("javaHeapTotal=").append(Runtime.getRuntime().totalMemory()).append('\n');
        sb.append("javaHeapFree=").append(Runtime.getRuntime().freeMemory()).append('\n');

        try (BufferedWriter writer = new BufferedWriter(
                new OutputStreamWriter(new FileOutputStream(target), StandardCharsets.UTF_8))) {
            writer.write(sb.toString());
            writer.flush();
            return target.length() > 0;
        } catch (IOException e) {
            AppLogger.log("SystemLogcatCollector: memory snapshot failed: " + e.getMessage());
            return false;
        }
    }
}
