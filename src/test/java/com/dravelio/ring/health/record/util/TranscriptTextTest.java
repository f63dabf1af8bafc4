/*
 * Calls TranscriptFormatter, SummaryTextUtil and RecordingTranscriptionConverter directly on
 * hand-built items and compares exact strings and fields. The speaker labels are read from string
 * resources through the Robolectric application, so the expected text follows the app's resource
 * strings rather than literals. The converter cases check three things: which items copyItems
 * keeps, which fields isDifferent looks at, and how out-of-range times are sent back.
 */
package com.dravelio.ring.health.record.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dravelio.dahalo.R;
import com.dravelio.ring.health.meditation.utils.AppContextHolder;
import com.dravelio.ring.health.record.bean.RecordingTranscriptionEntity.ItemBean;
import com.dravelio.ring.health.record.bean.RecordingTranscriptionItem;
import com.dravelio.ring.health.record.client.bean.TranscriptionTaskInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import recording2.RecordingTranscriptionConverter;

/**
 * Transcript formatting: the text that is exported and shared, the summary copied as plain text,
 * and the edits that are told apart and sent back to the transcription service.
 */
@RunWith(RobolectricTestRunner.class)
public class TranscriptTextTest {

    /**
     * Builds one segment from a speaker, a start in milliseconds, its text and its translation,
     * with 0 and false fixed for the remaining two arguments.
     */
    private static RecordingTranscriptionItem item(int speaker, int startMs, String text, String translation) {
        return new RecordingTranscriptionItem(speaker, startMs, 0, text, translation, false);
    }

    @Test
    public void transcriptTextHasSpeakerTimeTextAndTranslationAndDropsBlankSegments() {
        Context context = RuntimeEnvironment.getApplication();
        AppContextHolder.setContext(context);
        // The title is trimmed, and the null entry and the segment with blank text and translation
        // are dropped. A start of 3723500 ms is 1 h 2 min 3.5 s, shown as 01:02:03 with the
        // fraction cut. A start of -5 shows as 00:00:00, and speaker 0 gets the unknown-role
        // label. Text and translation are trimmed, and a null translation adds no line.
        TranscriptFormatter.TranscriptDocument document = TranscriptFormatter.buildTranscript(context, " Meeting ",
                Arrays.asList(item(2, 3_723_500, " Hello ", " Hola "), null, item(1, 0, "  ", ""), item(0, -5, "Bye", null)));
        String role = context.getString(R.string.recording_speaker_role_format);
        String unknown = context.getString(R.string.recording_speaker_unknown_role);
        assertEquals("Meeting\n\n" + role + " 2  01:02:03\nHello\nHola\n\n" + unknown + "  00:00:00\nBye",
                TranscriptFormatter.formatTranscriptText(document));
        // When no segment survives, the whole text is empty, title included.
        assertEquals("", TranscriptFormatter.formatTranscriptText(
                TranscriptFormatter.buildTranscript(context, "Title only", Arrays.asList(item(1, 0, "", "")))));
    }

    @Test
    public void copiedSummaryLosesMarkdown() {
        // Heading marks, bold and italic markers, link targets and code backticks are removed, and
        // both "-" and "*" list items become "•" bullets.
        assertEquals("Plan\n\u2022 buy milk\n\u2022 call Ann\nSee docs now",
                SummaryTextUtil.toPlainText("## Plan\n- **buy** milk\n* call _Ann_\nSee [docs](http://x) `now`"));
    }

    @Test
    public void editsAreComparedOnTextOnlyAndSentBackWithClampedTimes() {
        RecordingTranscriptionConverter converter = new RecordingTranscriptionConverter();
        List<ItemBean> original = Arrays.asList(new ItemBean(1, 1000L, 500L, "hi", null));
        // copyItems drops the null entry. The copy differs from the original in speaker, both
        // times and translation ("" versus null), yet isDifferent reports no change until the text
        // itself is edited.
        List copy = converter.copyItems(Arrays.asList(new ItemBean(2, 9000L, 100L, "hi", ""), null));
        assertEquals(1, copy.size());
        assertFalse(converter.isDifferent(original, copy));
        ((ItemBean) copy.get(0)).setText("hello");
        assertTrue(converter.isDifferent(original, copy));

        // A start of 3000000000 is beyond int range, and both start and end come back as
        // Integer.MAX_VALUE. text_seg carries the translation "b", not the text "a".
        List results = converter.toTranslatedTaskResults(Arrays.asList(new ItemBean(3, 3_000_000_000L, 5L, "a", "b")));
        TranscriptionTaskInfo.DataBean.ResultBean result = (TranscriptionTaskInfo.DataBean.ResultBean) results.get(0);
        assertEquals(Integer.MAX_VALUE, result.getStart());
        assertEquals(Integer.MAX_VALUE, result.getEnd());
        assertEquals("b", result.getText_seg());
    }
}
