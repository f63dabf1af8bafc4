/*
 * Tests AudioFileTransformer's two conversion steps through its Rx observables. opus2pcm is read
 * with blockingFirst, and pcm2mp3 through a TestObserver with a bounded wait. Each source file is
 * written into a per-test temporary folder, either as real Opus packets from an encoder or as raw
 * little-endian sine samples. The assertions check the output name and location, the output size
 * or header bytes, and whether the source file is still there. The MP3 test hands the application
 * context to AppContextHolder and RecordingManager first, because the expected output path comes
 * from RecordingManager.getRecordingDir().
 */
package com.dravelio.ring.health.record.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dravelio.ring.common.ble.manager.RecordingManager;
import com.dravelio.ring.health.meditation.utils.AppContextHolder;

import io.github.jaredmdobson.concentus.OpusApplication;
import io.github.jaredmdobson.concentus.OpusEncoder;
import io.reactivex.observers.TestObserver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/**
 * The import's conversions: a ring file's Opus becomes 16 kHz 16-bit PCM beside it, and the PCM
 * becomes an MP3 in the recording folder; each source goes only once its output is there, and
 * other files pass through.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioConversionTest {
    /**
     * The rule gives each test a fresh directory and deletes it afterwards, so files from one test
     * never reach another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Five 20 ms frames of 40 bytes, as the ring stores them (16 kHz mono, 16 kbit/s). */
    private File ringFile(String name) throws Exception {
        // Constant bit rate at 16000 bit/s makes each 20 ms packet 16000 × 0.02 / 8 = 40 bytes,
        // which is why the frame buffer below holds 40 bytes.
        OpusEncoder encoder = new OpusEncoder(16000, 1, OpusApplication.OPUS_APPLICATION_VOIP);
        encoder.setBitrate(16000);
        encoder.setUseVBR(false);
        File file = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // 320 samples at 16 kHz are one 20 ms frame; the packets are written back to back,
            // with no length prefix or container around them.
            short[] pcm = new short[320];
            byte[] frame = new byte[40];
            for (int f = 0; f < 5; f++) {
                for (int i = 0; i < pcm.length; i++) {
                    // The sample index keeps counting across frames (f * 320 + i), so the 300 Hz
                    // tone has no phase jump at frame borders; an amplitude of 6000 stays well
                    // inside the short range.
                    pcm[i] = (short) (6000 * Math.sin((f * 320 + i) * 2 * Math.PI * 300 / 16000));
                }
                // encode returns the packet length, so only the bytes it filled in the reused
                // buffer are written.
                out.write(frame, 0, encoder.encode(pcm, 0, 320, frame, 0, frame.length));
            }
        }
        return file;
    }

    @Test
    public void ringOpusBecomesPcmAndTheSourceIsRemoved() throws Exception {
        File opus = ringFile("1765800000.opus");
        File pcm = new AudioFileTransformer().opus2pcm(opus).blockingFirst();
        assertEquals("1765800000.pcm", pcm.getName());
        // Five frames of 320 samples at 2 bytes each give 5 × 320 × 2 = 3200 bytes, so every
        // packet has to decode to a full 20 ms.
        assertEquals(5 * 320 * 2, pcm.length());
        assertFalse(opus.exists());
        // A file with the extension ".OPUT" is converted the same way, and only its extension is
        // replaced in the output name.
        File memo = new AudioFileTransformer().opus2pcm(ringFile("memo.OPUT")).blockingFirst();
        assertEquals("memo.pcm", memo.getName());
    }

    @Test
    public void pcmBecomesAnMp3InTheRecordingFolder() throws Exception {
        // The same application context goes to both holders before any conversion runs.
        Context context = RuntimeEnvironment.getApplication();
        AppContextHolder.setContext(context);
        RecordingManager.getInstance().setContext(context);
        File pcm = folder.newFile("1765800000.pcm");
        // One second of 16 kHz mono 16-bit samples, little-endian: 16000 × 2 = 32000 bytes.
        ByteBuffer samples = ByteBuffer.allocate(16000 * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < 16000; i++) {
            samples.putShort((short) (6000 * Math.sin(i * 2 * Math.PI * 300 / 16000)));
        }
        Files.write(pcm.toPath(), samples.array());

        // A real-time wait, so a missing encoder library fails the test instead of hanging it.
        TestObserver<File> converted = new AudioFileTransformer().pcm2mp3(pcm, 16000, 1, 32).test();
        // awaitTerminalEvent returns false on timeout instead of throwing, and assertTrue turns
        // that into a failure with a message.
        assertTrue("no mp3 within 20 s", converted.awaitTerminalEvent(20, TimeUnit.SECONDS));
        converted.assertNoErrors();
        // The expected path joins the recording folder with the PCM file's base name and ".mp3".
        File mp3 = converted.values().get(0);
        assertEquals(new File(RecordingManager.getInstance().getRecordingDir(), "1765800000.mp3"), mp3);
        assertFalse(pcm.exists());
        byte[] bytes = Files.readAllBytes(mp3.toPath());
        // One second at 32 kbit/s is about 4 kB; every frame starts with the 11-bit sync word.
        assertTrue(bytes.length > 3000 && bytes.length < 6000);
        // Byte 0 all ones plus the top three bits of byte 1 form the MPEG frame sync. Masking with
        // 0xE0 ignores the version, layer and protection bits that follow.
        assertEquals((byte) 0xFF, bytes[0]);
        assertEquals(0xE0, bytes[1] & 0xE0);
    }

    @Test
    public void otherFilesPassAndEmptySourcesFail() throws Exception {
        File mp3 = folder.newFile("a.mp3");
        Files.write(mp3.toPath(), new byte[]{1, 2, 3});
        // A file that is not an Opus file is emitted as the very same File instance, unconverted.
        assertSame(mp3, new AudioFileTransformer().opus2pcm(mp3).blockingFirst());
        File empty = folder.newFile("b.opus");
        // materialize wraps the error in a Notification, so blockingFirst returns it instead of
        // throwing; an empty Opus file yields IllegalStateException.
        Throwable error = new AudioFileTransformer().opus2pcm(empty).materialize().blockingFirst().getError();
        assertTrue(error instanceof IllegalStateException);
        // The failed source is kept, since no output was produced for it.
        assertTrue(empty.exists());
    }
}
