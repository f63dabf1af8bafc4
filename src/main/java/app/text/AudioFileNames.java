/*
 * Builds and parses audio file names whose stem starts with a ten-digit seconds timestamp,
 * optionally followed by "_merged" and a "(n)" counter. parseTimestampSeconds is the core parser:
 * getTimestampMillis, parseMillisFromName and formatTimeName build on it, and buildRecordName uses
 * formatTimeName when no end time is given. findAvailableMergedName probes a directory for the
 * first unused merged name, holding a class-wide lock while it probes.
 */
package app.text;

import android.text.TextUtils;

import com.blankj.utilcode.util.TimeUtils;

import java.io.File;
import java.util.Locale;
import java.util.regex.Pattern;

public final class AudioFileNames {

    /**
     * Exactly ten digits, so a prefix of nine or eleven digits fails and parsing yields 0.
     */
    private static final Pattern TIMESTAMP_PATTERN = Pattern.compile("^\\d{10}$");
    /**
     * Captures the ten-digit timestamp before "_merged" and an optional "(digits)" counter,
     * matching case-insensitively.
     */
    private static final Pattern MERGED_NAME_PATTERN = Pattern.compile(
            "^(\\d{10})_merged(?:\\(\\d+\\))?$",
            Pattern.CASE_INSENSITIVE
    );

    /**
     * Static monitor, so name probes in findAvailableMergedName run one at a time within this
     * process.
     */
    private static final Object FILE_LOCK = new Object();

    private AudioFileNames() {
    }

    /**
     * With a positive end time the label is the end time formatted; otherwise it is built from the
     * start time cut to whole seconds, for example 1700000000123 becomes "1700000000_merged",
     * which formatTimeName turns back into 1700000000000 ms. Either way "(1)" is appended, and a
     * non-positive start gives "".
     */
    public static String buildRecordName(long startTime, long endTime) {
        if (startTime <= 0) {
            return "";
        }
        String ts = String.valueOf(startTime / 1000);
        String timePart = endTime > 0
                ? TimeUtils.millis2String(endTime, "yyyy-MM-dd HH:mm:ss")
                : formatTimeName(ts + "_merged", startTime);
        return timePart + "(1)";
    }

    public static long getTimestampMillis(String name) {
        long seconds = parseTimestampSeconds(name);
        return seconds > 0 ? seconds * 1000 : 0;
    }

    /**
     * For example "1700000000_merged(2).mp3" loses ".mp3", is cut at the first underscore to
     * "1700000000" and parses to 1700000000. Null, empty or non-matching input gives 0, and so
     * does a name with no underscore unless the whole stem is ten digits.
     */
    public static long parseTimestampSeconds(String name) {
        if (TextUtils.isEmpty(name)) {
            return 0L;
        }

        String clean = stripAudioExtension(name);
        int separator = clean.indexOf('_');
        if (separator >= 0) {
            clean = clean.substring(0, separator);
        }
        if (!TIMESTAMP_PATTERN.matcher(clean).matches()) {
            return 0L;
        }
        return Long.parseLong(clean);
    }

    public static long parseMillisFromName(String name) {
        return getTimestampMillis(name);
    }

    /**
     * Exact, case-sensitive comparison, so the name must carry the "(1)" suffix and no extension
     * to match.
     */
    public static boolean isFileNameMatching(String name, long startTime, long endTime) {
        if (TextUtils.isEmpty(name) || startTime <= 0) {
            return false;
        }
        String expected = buildRecordName(startTime, endTime);
        return expected.equals(name);
    }

    /**
     * Trims, then drops repeated ".mp3" endings in any case and any trailing dots, e.g. "
     * a.mp3.MP3 " becomes "a". Null or empty input is returned as is.
     */
    public static String stripMp3Suffix(String name) {
        if (TextUtils.isEmpty(name)) {
            return name;
        }
        String cleaned = name.trim();
        while (cleaned.toLowerCase(Locale.US).endsWith(".mp3")) {
            cleaned = cleaned.substring(0, cleaned.length() - 4);
        }
        while (cleaned.endsWith(".")) {
            cleaned = cleaned.substring(0, cleaned.length() - 1);
        }
        return cleaned;
    }

    /**
     * Returns a stem without extension: "<ts>_merged" if "<ts>_merged.mp3" is absent, else the
     * first of "(1)", "(2)", ... with no matching .mp3 file. Null for a non-positive start or null
     * directory.
     */
    public static String findAvailableMergedName(long startTime, File rawDir) {
        if (startTime <= 0 || rawDir == null) {
            return null;
        }

        synchronized (FILE_LOCK) {
            String ts = String.valueOf(startTime / 1000);
            String baseName = ts + "_merged";

            File defaultMerged = new File(rawDir, baseName + ".mp3");
            if (!defaultMerged.exists()) {
                return baseName;
            }

            int index = 1;
            while (true) {
                String candidate = baseName + "(" + index + ")";
                if (!new File(rawDir, candidate + ".mp3").exists()) {
                    return candidate;
                }
                index++;
            }
        }
    }

    /**
     * Prefers the time parsed from the name, then the fallback millis; if neither is positive the
     * name comes back unchanged, including null or empty.
     */
    public static String formatTimeName(String name, long fallbackTime) {
        long time = parseMillisFromName(name);
        if (time > 0) {
            return TimeUtils.millis2String(time, "yyyy-MM-dd HH:mm:ss");
        }
        if (fallbackTime > 0) {
            return TimeUtils.millis2String(fallbackTime, "yyyy-MM-dd HH:mm:ss");
        }
        return TextUtils.isEmpty(name) ? name : name;
    }

    /**
     * Case-insensitive and removes one extension only: five characters for ".opus" or ".oput",
     * four for ".mp3" or ".pcm".
     */
    public static String stripAudioExtension(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return fileName;
        }
        String lower = fileName.toLowerCase(Locale.US);
        if (lower.endsWith(".opus") || lower.endsWith(".oput")) {
            return fileName.substring(0, fileName.length() - 5);
        }
        if (lower.endsWith(".mp3") || lower.endsWith(".pcm")) {
            return fileName.substring(0, fileName.length() - 4);
        }
        return fileName;
    }
}
