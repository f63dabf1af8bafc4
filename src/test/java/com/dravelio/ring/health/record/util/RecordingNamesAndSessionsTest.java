/*
 * Checks static helpers of OpusFileNames, AudioFileNames and RecordTimeAligner with literal
 * inputs, one concern per test. Only the merged-name test touches the file system: it creates
 * empty .mp3 files in a temporary folder to occupy candidate names.
 */
package com.dravelio.ring.health.record.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.text.AudioFileNames;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * File naming and session ids: a ring file is named by its session's start second, imports go to
 * free merged names, and a session's device clock is aligned to UTC in whole minutes.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordingNamesAndSessionsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void ringFileNamesMapToOpusNamesOnlyWithATenDigitSessionId() {
        // The ten-digit run at the start of the base name is kept, and the folder, anything after
        // "_" and the extension are dropped. Surrounding spaces are trimmed. Nine digits, digits
        // that are not at the start, or a blank name give null.
        assertEquals("1234567890.opus", OpusFileNames.toOpusFileName("a/1234567890_x.wav"));
        assertEquals("1765800000.opus", OpusFileNames.toOpusFileName(" 1765800000.opus "));
        assertNull(OpusFileNames.toOpusFileName("123456789.opus"));
        assertNull(OpusFileNames.toOpusFileName("memo_1234567890.opus"));
        assertNull(OpusFileNames.toOpusFileName("  "));
    }

    @Test
    public void sessionSecondsAreReadBackFromEveryNameForm() {
        // Seconds are read from the leading digits whatever follows them, and a name without them
        // gives 0. parseMillisFromName returns the same seconds times 1000.
        assertEquals(1234567890L, AudioFileNames.parseTimestampSeconds("1234567890_merged(2).mp3"));
        assertEquals(1234567890_000L, AudioFileNames.parseMillisFromName("1234567890.opus"));
        assertEquals(0L, AudioFileNames.parseTimestampSeconds("recording.mp3"));
        // The name is trimmed and both trailing ".mp3" suffixes are removed, whatever their case.
        assertEquals("a", AudioFileNames.stripMp3Suffix(" a.MP3.mp3 "));
    }

    @Test
    public void mergedNamesSkipTakenFiles() throws Exception {
        File dir = folder.getRoot();
        // The millisecond timestamp 1234567890123 is cut to the seconds 1234567890. The bare name
        // is tried first, then "(1)", "(2)", each skipped while an .mp3 of that name exists; a
        // timestamp of 0 gives null.
        assertEquals("1234567890_merged", AudioFileNames.findAvailableMergedName(1234567890_123L, dir));
        assertTrue(new File(dir, "1234567890_merged.mp3").createNewFile());
        assertTrue(new File(dir, "1234567890_merged(1).mp3").createNewFile());
        assertEquals("1234567890_merged(2)", AudioFileNames.findAvailableMergedName(1234567890_123L, dir));
        assertNull(AudioFileNames.findAvailableMergedName(0L, dir));
    }

    @Test
    public void deviceStartIsAlignedToUtcInWholeMinutes() {
        // The first call gives an aligned start of 28000000. The last two calls pin the 0 result:
        // 700 against a 600000 third argument, and a 0 first argument.
        assertEquals(28_000_000L, RecordTimeAligner.alignedStartMillis(10_000L, 600, 28_610_000L));
        assertEquals(0L, RecordTimeAligner.alignedStartMillis(10_000L, 700, 600_000L));
        assertEquals(0L, RecordTimeAligner.alignedStartMillis(0L, 600, 28_610_000L));
    }
}
