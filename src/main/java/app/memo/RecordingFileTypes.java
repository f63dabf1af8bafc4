/*
 * Maps a file name to a recording type by its extension, ignoring case and surrounding whitespace;
 * a null or unrecognised name is unsupported.
 */
package app.memo;

import com.dravelio.ring.health.record.memo.importflow.RecordingFileType;

import java.util.Locale;

public final class RecordingFileTypes {
    private RecordingFileTypes() {
    }

    public static RecordingFileType typeOf(String fileName) {
        if (fileName == null) {
            return RecordingFileType.UNSUPPORTED;
        }
        // Locale.ROOT keeps lower-casing independent of the device locale, so " Clip.OPUS " ends
        // in ".opus" and maps to NORMAL_RECORDING.
        String lower = fileName.trim().toLowerCase(Locale.ROOT);
        if (lower.endsWith(".opus")) {
            return RecordingFileType.NORMAL_RECORDING;
        }
        if (lower.endsWith(".oput")) {
            return RecordingFileType.VOICE_MEMO;
        }
        return RecordingFileType.UNSUPPORTED;
    }

    public static boolean isSupported(String fileName) {
        return typeOf(fileName) != RecordingFileType.UNSUPPORTED;
    }
}
