/*
 * Classifies a recording file as a normal recording, a voice memo, or unsupported.
 */
package com.dravelio.ring.health.record.memo.importflow;

public enum RecordingFileType {
    NORMAL_RECORDING,
    VOICE_MEMO,
    UNSUPPORTED
}
