/*
 * Finds and deletes the files that belong to one recording session, using only their names. A name
 * belongs to a session when it starts with exactly ten digits equal to the session number and then
 * has optional merged, numbered-merged and enhanced suffixes and an extension. Deletion scans the
 * plain files directly inside up to two directories, without descending into subdirectories. The
 * forced variant runs deletion twice and then recounts what is left, only so that it can log the
 * result. Logging errors are swallowed so they cannot interrupt a cleanup.
 */
package com.dravelio.ring.health.record.util;

import java.io.File;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import logging.AppLogger;

/**
 * 会话级录音产物清理：只按本地文件名匹配。
 */
public final class RecordingSessionArtifactCleaner {
    /**
     * Suffixes must appear in a fixed order: "1234567890_merged(2)_enh.wav" matches, but
     * "1234567890_enh_merged.wav" and "x1234567890.wav" do not. The extension is a single dot
     * segment of letters and digits.
     */
    private static final Pattern SESSION_FILE_PATTERN = Pattern.compile(
            "^(\\d{10})(_merged(?:\\(\\d+\\))?)?(_enh)?(\\.[A-Za-z0-9]+)?$"
    );

    private RecordingSessionArtifactCleaner() {
    }

    /** 文件名是否属于指定 session（含 merged / enh 变体）。 */
    public static boolean matchesSessionFile(String fileName, long sessionSec) {
        if (fileName == null || fileName.isEmpty() || sessionSec <= 0) {
            return false;
        }
        // Strips any directory part after the last forward or back slash. A name ending in a
        // separator is kept whole and then fails to match.
        int slash = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
        String baseName = (slash >= 0 && slash < fileName.length() - 1) ? fileName.substring(slash + 1) : fileName;
        Matcher matcher = SESSION_FILE_PATTERN.matcher(baseName);
        if (!matcher.matches()) {
            return false;
        }
        // Ten digits always fit in a long, so this parse cannot overflow once the pattern has
        // matched.
        return Long.parseLong(matcher.group(1)) == sessionSec;
    }

    /**
     * Returns 0 for a null, missing or non-directory path, a non-positive session, or a listing
     * that fails or is empty.
     */
    public static int countSessionFiles(long sessionId, File recordDir) {
        if (recordDir == null || !recordDir.exists() || !recordDir.isDirectory() || sessionId <= 0) {
            return 0;
        }
        File[] files = recordDir.listFiles();
        if (files == null || files.length == 0) {
            return 0;
        }
        int count = 0;
        for (File file : files) {
            if (file != null && file.isFile() && matchesSessionFile(file.getName(), sessionId)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Unlike countSessionFiles, this does not check the session number itself. A non-positive
     * number still deletes nothing, because matchesSessionFile rejects it.
     */
    private static int deleteSessionFiles(long sessionId, File recordDir) {
        if (recordDir == null || !recordDir.exists() || !recordDir.isDirectory()) {
            return 0;
        }
        File[] files = recordDir.listFiles();
        if (files == null || files.length == 0) {
            return 0;
        }
        int deleted = 0;
        for (File file : files) {
            if (file != null && file.isFile() && matchesSessionFile(file.getName(), sessionId)) {
                if (file.delete()) {
                    deleted++;
                    logInfo("RecordingSessionArtifactCleaner: deleted " + file.getAbsolutePath());
                } else {
                    logError("RecordingSessionArtifactCleaner: failed to delete " + file.getAbsolutePath());
                }
            }
        }
        return deleted;
    }

    /**
     * Either directory may be null. The result counts only successful deletions across both
     * directories.
     */
    public static int deleteSessionArtifacts(long sessionId, File recordDir, File recordEnhancedDir) {
        if (sessionId <= 0) {
            return 0;
        }
        int deleted = 0;
        deleted += deleteSessionFiles(sessionId, recordDir);
        deleted += deleteSessionFiles(sessionId, recordEnhancedDir);
        return deleted;
    }

    public static int forceDeleteSessionArtifacts(long sessionId, File recordDir, File recordEnhancedDir) {
        if (sessionId <= 0) {
            return 0;
        }
        // The second pass retries files that failed to delete the first time. The returned total
        // covers both passes, while leftovers are only logged and not reported to the caller.
        int deleted = deleteSessionArtifacts(sessionId, recordDir, recordEnhancedDir);
        deleted += deleteSessionArtifacts(sessionId, recordDir, recordEnhancedDir);
        int leftover = countSessionFiles(sessionId, recordDir) + countSessionFiles(sessionId, recordEnhancedDir);
        if (leftover > 0) {
            logError("RecordingSessionArtifactCleaner: forceDelete leftover=" + leftover + " sessionSec=" + sessionId);
        } else {
            logInfo("RecordingSessionArtifactCleaner: forceDelete clean sessionSec=" + sessionId + ", deleted=" + deleted);
        }
        return deleted;
    }

    /**
     * Swallows runtime failures from the logger so that a delete loop keeps going.
     */
    private static void logInfo(String message) {
        try {
            AppLogger.info(message);
        } catch (RuntimeException ignored) {
        }
    }

    private static void logError(String message) {
        try {
            AppLogger.error(message);
        } catch (RuntimeException ignored) {
        }
    }

    /**
     * Checks key against enabled first, then secondaryKey against active, skipping any null or
     * empty key or null set. For example, key "a" missing from enabled with "b" present in active
     * returns true.
     */
    public static boolean containsAnyKey(String key, String secondaryKey, Set<String> enabled, Set<String> active) {
        if (enabled != null && key != null && !key.isEmpty() && enabled.contains(key)) {
            return true;
        }
        return active != null && secondaryKey != null && !secondaryKey.isEmpty() && active.contains(secondaryKey);
    }
}
