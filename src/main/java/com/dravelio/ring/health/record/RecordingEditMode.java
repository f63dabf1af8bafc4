/*
 * Two edit targets for a recording: its transcription or its summary.
 */
package com.dravelio.ring.health.record;

public enum RecordingEditMode {
    TRANSCRIPTION,
    SUMMARY
}
