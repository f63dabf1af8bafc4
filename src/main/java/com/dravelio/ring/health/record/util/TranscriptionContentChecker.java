/*
 * Decides from stored JSON whether a recording already has transcript text, and from that and its
 * status whether transcription still needs to run.
 */
package com.dravelio.ring.health.record.util;

import com.google.gson.Gson;
import com.dravelio.ring.health.record.bean.RecordingTranscriptionEntity;

public final class TranscriptionContentChecker {
    private TranscriptionContentChecker() {
    }

    /**
     * Returns true only when the JSON parses and at least one item has text that is not just
     * whitespace. Gson's parse errors are runtime exceptions and count as no text.
     */
    public static boolean hasTranscriptionText(String contentJson) {
        if (contentJson == null) return false;
        String value = contentJson.trim();
        if (value.isEmpty() || "null".equalsIgnoreCase(value)) return false;
        try {
            RecordingTranscriptionEntity entity =
                    new Gson().fromJson(value, RecordingTranscriptionEntity.class);
            if (entity == null || entity.getItems() == null) return false;
            for (RecordingTranscriptionEntity.ItemBean item : entity.getItems()) {
                if (item != null && item.getText() != null && !item.getText().trim().isEmpty()) return true;
            }
            return false;
        } catch (RuntimeException ignored) {
            return false;
        }
    }

    /**
     * Needs transcription only when the file path is present and not "null", there is no text yet,
     * and the status matches neither of the two statuses the caller passes in.
     */
    public static boolean needsTranscription(int status, String filePath, String contentJson, int inProgressStatus, int waitingStatusFallback) {
        if (filePath == null || filePath.trim().isEmpty() || "null".equalsIgnoreCase(filePath.trim())) return false;
        if (hasTranscriptionText(contentJson)) return false;
        return status != inProgressStatus && status != waitingStatusFallback;
    }
}
