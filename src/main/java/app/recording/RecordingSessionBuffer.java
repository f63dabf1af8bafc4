/*
 * Keeps an in-order copy of the current session's PCM chunks, capped at MAX_BUFFER_BYTES by
 * evicting the oldest chunks first. All state is guarded by one lock, and both append and snapshot
 * copy arrays, so stored data is never shared with callers. GlobalRecordingStreamRecorder appends
 * every decoded chunk and calls reset when a session starts or stops.
 */
package app.recording;

import logging.AppLogger;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class RecordingSessionBuffer {

    // 缓冲上限（字节），超出时丢弃最早的数据块
    private static final int MAX_BUFFER_BYTES = 1920000;

    private static volatile RecordingSessionBuffer instance;

    private final Object lock = new Object();
    private final ArrayDeque<byte[]> chunks = new ArrayDeque<>();
    /**
     * Sum of the chunk lengths in the deque, kept in step by append and reset.
     */
    private int bufferedBytes;
    private long droppedBytes;

    private RecordingSessionBuffer() {
    }

    public static RecordingSessionBuffer getInstance() {
        if (instance == null) {
            synchronized (RecordingSessionBuffer.class) {
                if (instance == null) {
                    instance = new RecordingSessionBuffer();
                }
            }
        }
        return instance;
    }

    public void reset() {
        synchronized (lock) {
            chunks.clear();
            bufferedBytes = 0;
            droppedBytes = 0;
        }
        AppLogger.debug("RecordingPcmSessionBuffer: reset");
    }

    public void append(byte[] data) {
        if (data == null || data.length == 0) {
            return;
        }
        byte[] copy = Arrays.copyOf(data, data.length);
        synchronized (lock) {
            int incoming = copy.length;
            // Evicts whole chunks from the front until the new one fits. Example: with 1,919,000
            // bytes buffered and 2,000 incoming, oldest chunks are removed until at most 1,918,000
            // remain. If the deque empties first, the chunk is stored anyway, so one oversized
            // chunk can leave bufferedBytes above the cap.
            while (bufferedBytes + incoming > MAX_BUFFER_BYTES && !chunks.isEmpty()) {
                byte[] removed = chunks.pollFirst();
                if (removed != null) {
                    bufferedBytes -= removed.length;
                    droppedBytes += removed.length;
                }
            }
            chunks.addLast(copy);
            bufferedBytes += incoming;
        }

    }

    public List<byte[]> snapshot() {
        synchronized (lock) {
            List<byte[]> out = new ArrayList<>(chunks.size());
            for (byte[] chunk : chunks) {
                if (chunk != null && chunk.length > 0) {
                    out.add(Arrays.copyOf(chunk, chunk.length));
                }
            }
            return out;
        }
    }

    public int getBufferedBytes() {
        synchronized (lock) {
            return bufferedBytes;
        }
    }
}
