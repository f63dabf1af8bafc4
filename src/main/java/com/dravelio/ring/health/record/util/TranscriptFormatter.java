/*
 * Builds a plain-text transcript from recording transcription items in two stages. buildTranscript
 * trims each item, labels its speaker and turns its start time into a timestamp, collecting the
 * results as segments of a document. formatTranscriptText then lays that document out as text.
 * Items with a null value or blank text are dropped before any segment is made.
 */
package com.dravelio.ring.health.record.util;

import android.content.Context;

import com.dravelio.dahalo.R;
import com.dravelio.ring.health.record.bean.RecordingTranscriptionItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class TranscriptFormatter {
    private TranscriptFormatter() {
    }

    /**
     * Speaker 0 or null gets the unknown-role label, and any other number gets the role string, a
     * space and the number, for example "<role> 2". A negative start time is clamped to 0. A null
     * context or an empty item list returns the trimmed title with no segments.
     */
    public static TranscriptDocument buildTranscript(Context context, String title, List<RecordingTranscriptionItem> items) {
        if (context == null || items == null || items.isEmpty()) {
            return new TranscriptDocument(trimToEmpty(title), Collections.emptyList());
        }

        List<TranscriptSegment> segments = new ArrayList<>();
        Iterator<RecordingTranscriptionItem> iterator = items.iterator();
        while (iterator.hasNext()) {
            RecordingTranscriptionItem item = iterator.next();
            if (item == null) {
                continue;
            }

            // Trimmed first, so text that is only whitespace counts as blank and the item is
            // skipped.
            String text = trimToEmpty(item.text.get());
            if (isBlank(text)) {
                continue;
            }

            Integer speakerValue = item.speaker.get();
            int speaker = speakerValue == null ? 0 : speakerValue;
            String speakerLabel = speaker == 0
                    ? context.getString(R.string.recording_speaker_unknown_role)
                    : context.getString(R.string.recording_speaker_role_format) + " " + speaker;
            Integer startTimeValue = item.startTime.get();
            int startTime = startTimeValue == null ? 0 : Math.max(0, startTimeValue);
            String translationText = trimToEmpty(item.translationText.get());

            segments.add(new TranscriptSegment(
                    speakerLabel,
                    formatTimestamp(startTime),
                    text,
                    translationText
            ));
        }

        return new TranscriptDocument(trimToEmpty(title), segments);
    }

    /**
     * Returns an empty string whenever there are no segments, even if a title is set. Otherwise
     * the title comes first, then each segment as "speaker  time", a newline and the text, plus a
     * line of translation when it is non-empty. A blank line separates the title and each segment.
     */
    public static String formatTranscriptText(TranscriptDocument document) {
        if (document == null || document.segments.isEmpty()) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        if (!isBlank(document.title)) {
            builder.append(document.title).append("\n\n");
        }

        for (int i = 0; i < document.segments.size(); i++) {
            TranscriptSegment segment = document.segments.get(i);
            if (i > 0) {
                builder.append("\n\n");
            }
            builder.append(segment.speaker)
                    .append("  ")
                    .append(segment.time)
                    .append('\n')
                    .append(segment.text);
            if (!isBlank(segment.translationText)) {
                builder.append('\n').append(segment.translationText);
            }
        }

        return builder.toString();
    }

    /**
     * Drops milliseconds, for example 3,725,400 becomes "01:02:05". Hours are not capped, so 100
     * hours prints as "100". Locale.ROOT keeps the digits ASCII.
     */
    static String formatTimestamp(int timeMs) {
        int totalSeconds = timeMs / 1000;
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        return String.format(Locale.ROOT, "%02d:%02d:%02d", hours, minutes, seconds);
    }

    /**
     * Only null and empty count as blank here, so callers trim first to catch whitespace.
     */
    private static boolean isBlank(String value) {
        return value == null || value.isEmpty();
    }

    private static String trimToEmpty(String value) {
        return value == null ? "" : value.trim();
    }

    /**
     * When built from no input, segments is Collections.emptyList, which rejects modification.
     */
    public static final class TranscriptDocument {
        public final String title;
        public final List<TranscriptSegment> segments;

        TranscriptDocument(String title, List<TranscriptSegment> segments) {
            this.title = title;
            this.segments = segments;
        }
    }

    public static final class TranscriptSegment {
        public final String speaker;
        public final String time;
        public final String text;
        public final String translationText;

        TranscriptSegment(String speaker, String time, String text, String translationText) {
            this.speaker = speaker;
            this.time = time;
            this.text = text;
            this.translationText = translationText;
        }
    }
}
