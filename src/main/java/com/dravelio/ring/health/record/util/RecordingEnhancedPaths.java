/*
 * Derives the enhanced-recording file locations for a source recording and deletes those files. A
 * source file's name is reduced to a key. Each key maps to an .mp3 file and an _enh.pcm file in
 * RecordingManager's enhanced directory. Each lookup returns null instead of a path when the key
 * is empty or that directory is null. resolveMp3File and getValidMp3File build on these and accept
 * the mp3 only when it is a non-empty regular file.
 */
package com.dravelio.ring.health.record.util;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.text.AudioFileNames;

import com.dravelio.ring.common.ble.manager.RecordingManager;

import java.io.File;

import logging.AppLogger;

/**
 * Central place for deriving paths related to enhanced recording files.
 */
public final class RecordingEnhancedPaths {

    private RecordingEnhancedPaths() {
    }

    @Nullable
    public static String getFileKey(@Nullable File source) {
        if (source == null) {
            return null;
        }
        // The name goes through stripAudioExtension first, then through stripMp3Suffix on that
        // result.
        return AudioFileNames.stripMp3Suffix(AudioFileNames.stripAudioExtension(source.getName()));
    }

    public static File getRecordDir() {
        return RecordingManager.getInstance().getEnhancedDir();
    }

    public static boolean isNonEmptyFile(@Nullable File file) {
        // Rejects missing files, directories and zero-length files.
        return file != null && file.exists() && file.isFile() && file.length() > 0;
    }

    @Nullable
    public static File getMp3FileFor(@Nullable File source) {
        return getMp3File(getFileKey(source));
    }

    @Nullable
    public static File getMp3File(@Nullable String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        File dir = getRecordDir();
        if (dir == null) {
            return null;
        }
        // A key K maps to <enhanced dir>/<stripMp3Suffix(K)>.mp3. The pcm path below uses the same
        // base with _enh.pcm.
        return new File(dir, AudioFileNames.stripMp3Suffix(key)
                + ".mp3");
    }

    @Nullable
    public static File getEnhancedPcmFile(@Nullable String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        File dir = getRecordDir();
        if (dir == null) {
            return null;
        }
        return new File(dir, AudioFileNames.stripMp3Suffix(key)
                + "_enh.pcm");
    }

    public static void deleteEnhancedFiles(@Nullable String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // Each file is deleted on its own, so a failure on the mp3 does not stop the pcm deletion.
        deleteFile(getMp3File(key));
        deleteFile(getEnhancedPcmFile(key));
    }

    public static void deleteEnhancedFilesFor(@Nullable File source) {
        if (source == null) {
            return;
        }
        deleteEnhancedFiles(getFileKey(source));
    }

    private static void deleteFile(@Nullable File file) {
        // An absent file is passed over silently; a failed delete is only logged, never thrown.
        if (file != null && file.exists() && !file.delete()) {
            AppLogger.w("RecordingEnhancedPaths: failed to delete " + file.getAbsolutePath());
        }
    }

    @Nullable
    public static File getValidMp3File(@Nullable File source) {
        File mp3 = getMp3FileFor(source);
        return isNonEmptyFile(mp3) ? mp3 : null;
    }

    @Nullable
    public static File resolveMp3File(@Nullable File source) {
        File mp3 = getMp3FileFor(source);
        if (isNonEmptyFile(mp3)) {
            return mp3;
        }
        // Falls back to the original source, which is null when source was null.
        return source;
    }
}
