/*
 * Encodes a 440 Hz tone into ten fixed-size Opus frames with the Concentus encoder, then checks
 * that OpusManager decodes them alike whether they arrive as a stream cut at arbitrary points or
 * as a file. The stream decoder hands PCM to a callback as it goes; the file decoder writes PCM to
 * a path and reports that path on completion. Both outputs must be byte-equal.
 */
package com.jieli.jl_audio_decode.opus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.jieli.jl_audio_decode.callback.OnDecodeStreamCallback;
import com.jieli.jl_audio_decode.callback.OnStateCallback;
import com.jieli.jl_audio_decode.opus.model.OpusOption;

import io.github.jaredmdobson.concentus.OpusApplication;
import io.github.jaredmdobson.concentus.OpusEncoder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

/** Recording and import rest on turning the ring's headerless 40-byte Opus frames into PCM. */
public class OpusManagerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Ten 20 ms frames of a 440 Hz tone, as the ring sends them: 16 kHz mono at 16 kbit/s. */
    private static byte[] ringFrames() throws Exception {
        // At 16 kbit/s without VBR every 20 ms frame gets 320 bits, i.e. 40 bytes, so each encode
        // call must fill exactly FRAME_BYTES, as the assertion below checks.
        OpusEncoder encoder = new OpusEncoder(16000, 1, OpusApplication.OPUS_APPLICATION_VOIP);
        encoder.setBitrate(16000);
        encoder.setUseVBR(false);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        short[] pcm = new short[320];
        byte[] frame = new byte[OpusManager.FRAME_BYTES];
        for (int f = 0; f < 10; f++) {
            for (int i = 0; i < pcm.length; i++) {
                // The phase index runs on across frames (f * 320 + i), so the tone is continuous;
                // amplitude 8000 stays well inside the short range.
                pcm[i] = (short) (8000 * Math.sin((f * 320 + i) * 2 * Math.PI * 440 / 16000));
            }
            assertEquals(OpusManager.FRAME_BYTES, encoder.encode(pcm, 0, 320, frame, 0, frame.length));
            stream.write(frame);
        }
        return stream.toByteArray();
    }

    @Test
    public void streamPiecesThatSplitFramesDecodeLikeTheWholeFile() throws Exception {
        byte[] opus = ringFrames();
        ByteArrayOutputStream streamed = new ByteArrayOutputStream();
        OpusManager manager = new OpusManager();
        manager.startDecodeStream(new OpusOption().setSampleRate(16000).setChannel(1).setHasHead(false),
                new OnDecodeStreamCallback() {
                    @Override public void onStart() { }
                    @Override public void onComplete(String message) { }
                    @Override public void onError(int code, String message) { throw new AssertionError(message); }
                    @Override public void onDecodeStream(byte[] pcm) { streamed.write(pcm, 0, pcm.length); }
                });
        // 37-byte pieces never line up with the 40-byte frames: the 400 bytes arrive as ten pieces
        // of 37 and one of 30, so the manager must hold partial frames between writes.
        for (int offset = 0; offset < opus.length; offset += 37) {
            byte[] piece = new byte[Math.min(37, opus.length - offset)];
            System.arraycopy(opus, offset, piece, 0, piece.length);
            manager.writeAudioStream(piece);
        }
        // Ten frames of 320 samples, two bytes each as 16-bit PCM, give 6400 bytes.
        assertEquals(10 * 320 * 2, streamed.size());

        File in = folder.newFile("rec.opus");
        File out = new File(folder.getRoot(), "rec.pcm");
        Files.write(in.toPath(), opus);
        String[] done = new String[1];
        new OpusManager().decodeFile(in.getPath(), out.getPath(), new OnStateCallback() {
            @Override public void onStart() { }
            @Override public void onComplete(String message) { done[0] = message; }
            @Override public void onError(int code, String message) { throw new AssertionError(message); }
        });
        // onComplete carries the output path as its message.
        assertEquals(out.getPath(), done[0]);
        assertArrayEquals(streamed.toByteArray(), Files.readAllBytes(out.toPath()));
    }
}
