/*
 * Turns a transcription adapter's data into plain transcript text through TranscriptFormatter, and
 * puts text on the system clipboard as a plain-text clip.
 */
package com.dravelio.ring.health.record.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.dravelio.ring.health.record.adapter.RecordingTranscriptionAdapter;

public class ClipboardHelper {

    /**
     * A null adapter gives an empty string. Otherwise the adapter data and title are built into
     * one document, which is then formatted as text.
     */
    public static String buildTranscriptText(Context context, String title, RecordingTranscriptionAdapter adapter) {
        if (adapter == null) {
            return "";
        }
        TranscriptFormatter.TranscriptDocument document = TranscriptFormatter.buildTranscript(context, title, adapter.getData());
        return TranscriptFormatter.formatTranscriptText(document);
    }

    public static void copyToClipboard(Context context, String text) {
        // The clipboard service returned here is used without a null check.
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("复制内容", text);
        clipboardManager.setPrimaryClip(clipData);
    }
}
