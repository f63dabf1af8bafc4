/*
 * Deletes .pcm and .mp3 files, matched case-insensitively, directly inside one directory, and
 * removes the directory once nothing is left in it.
 */
package app.recording;

import java.io.File;
import java.util.Locale;

/**
 * 删除目录中的 .pcm/.mp3 音频文件，目录为空时一并删除目录。
 */
final class RecordingFileCleaner {
    private RecordingFileCleaner() {
    }

    static int deleteRecordingFiles(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return 0;
        }
        File[] files = dir.listFiles();
        // An existing but empty directory is removed at once; listFiles returns null on an I/O
        // error, which is treated the same way.
        if (files == null || files.length == 0) {
            dir.delete();
            return 0;
        }
        int deletedCount = 0;
        for (File file : files) {
            if (isAudioFile(file) && file.delete()) {
                deletedCount++;
            }
        }
        // The directory is listed again because non-audio files or failed deletes keep it in
        // place.
        files = dir.listFiles();
        if (files != null && files.length == 0) {
            dir.delete();
        }
        return deletedCount;
    }

    private static boolean isAudioFile(File file) {
        if (file == null || !file.isFile()) {
            return false;
        }
        String name = file.getName().toLowerCase(Locale.ROOT);
        return name.endsWith(".pcm") || name.endsWith(".mp3");
    }
}
