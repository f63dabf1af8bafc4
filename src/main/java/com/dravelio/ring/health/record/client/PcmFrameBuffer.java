/*
 * Accumulates PCM chunks of any size and returns them as fixed 640-byte frames, keeping leftover
 * bytes between calls. Every method is synchronized on the instance, and takeFrames empties it
 * with zero padding.
 */
package com.dravelio.ring.health.record.client;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Aggregates PCM bytes into 640-byte frames for ASR WebSocket. */
public final class PcmFrameBuffer {
    private static final int FRAME_SIZE = 640;
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream(FRAME_SIZE * 2);

    /**
     * Returns only complete frames; null or empty input returns an empty list without touching the
     * buffer. Example: 300 buffered bytes plus 1 000 new give 1 300, so two frames covering bytes
     * 0 to 1 279 are returned and the last 20 are kept.
     */
    public synchronized List<byte[]> addPcm(byte[] pcmData) {
        if (pcmData == null || pcmData.length == 0) {
            return Collections.emptyList();
        }
        buffer.write(pcmData, 0, pcmData.length);
        final byte[] merged = buffer.toByteArray();
        final int total = merged.length;
        // Below one frame, the merged bytes are written back and kept for the next call.
        if (total < FRAME_SIZE) {
            buffer.reset();
            buffer.write(merged, 0, total);
            return Collections.emptyList();
        }
        final List<byte[]> frames = new ArrayList<>();
        int offset = 0;
        while (offset + FRAME_SIZE <= total) {
            final byte[] frame = new byte[FRAME_SIZE];
            System.arraycopy(merged, offset, frame, 0, FRAME_SIZE);
            frames.add(frame);
            offset += FRAME_SIZE;
        }
        buffer.reset();
        if (offset < total) {
            buffer.write(merged, offset, total - offset);
        }
        return frames;
    }

    /** Drains the buffered PCM, zero-padded to whole 640-byte frames. */
    public synchronized List<byte[]> takeFrames() {
        // Empties the buffer. An odd length is rounded up to even, frames are counted by ceiling
        // division, and Arrays.copyOf zero-fills the tail. Example: 700 bytes give (700 + 639) /
        // 640 = 2 frames, the second holding 60 real bytes and 580 zeros.
        final byte[] remainder = buffer.toByteArray();
        buffer.reset();
        if (remainder.length == 0) {
            return Collections.emptyList();
        }
        int byteLen = remainder.length;
        if ((byteLen & 1) == 1) {
            byteLen++;
        }
        final int frameCount = (byteLen + FRAME_SIZE - 1) / FRAME_SIZE;
        final int outLen = frameCount * FRAME_SIZE;
        final byte[] padded = Arrays.copyOf(remainder, outLen);
        final List<byte[]> frames = new ArrayList<>(frameCount);
        for (int offset = 0; offset < outLen; offset += FRAME_SIZE) {
            frames.add(Arrays.copyOfRange(padded, offset, offset + FRAME_SIZE));
        }
        return frames;
    }

    /**
     * Discards leftover bytes without emitting them.
     */
    public synchronized void clear() {
        buffer.reset();
    }
}
