/*
 * Moves decoded PCM chunks off the publisher's thread. publish copies each chunk into an unbounded
 * queue, and one daemon thread, started when the instance is created, takes the chunks in order
 * and hands each to every PcmChunkListener. Listeners therefore run on that thread, not the
 * publisher's, and see chunks in publish order.
 */
package app.recording;

import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicLong;

import logging.AppLogger;

/**
 * 将解码后的实时 PCM 入队，由单线程调度线程投递给监听者。
 */
public final class RecordingPcmStreamHub {

    public interface PcmChunkListener {
        void onChunk(byte[] chunk);
    }

    private static volatile RecordingPcmStreamHub instance;

    private final CopyOnWriteArrayList<PcmChunkListener> listeners = new CopyOnWriteArrayList<>();
    private final LinkedBlockingQueue<byte[]> pending = new LinkedBlockingQueue<>();
    /**
     * A single worker thread keeps delivery order; it is a daemon, so it never keeps the JVM
     * alive.
     */
    private final ExecutorService dispatcher = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "recording-pcm-dispatch");
        t.setDaemon(true);
        return t;
    });
    private final AtomicLong dispatchCount = new AtomicLong(0);
    private volatile boolean running = true;

    private RecordingPcmStreamHub() {
        dispatcher.execute(this::runDispatchLoop);
    }

    public static RecordingPcmStreamHub getInstance() {
        if (instance == null) {
            synchronized (RecordingPcmStreamHub.class) {
                if (instance == null) {
                    instance = new RecordingPcmStreamHub();
                }
            }
        }
        return instance;
    }

    private void runDispatchLoop() {
        while (running) {
            try {
                // take blocks while the queue is empty; an interrupt ends the loop and restores
                // the interrupt flag.
                byte[] chunk = pending.take();
                // All listeners get the same copied array; an exception from one is logged and the
                // others still run.
                for (PcmChunkListener listener : listeners) {
                    try {
                        listener.onChunk(chunk);
                    } catch (Exception e) {
                        AppLogger.exception("RecordingPcmStreamHub: listener error", e);
                    }
                }
                long n = dispatchCount.incrementAndGet();
                // Logs the first chunk and then every 500th, for example 1, 500 and 1000.
                if (n == 1 || n % 500 == 0) {
                    AppLogger.debug("RecordingPcmStreamHub: dispatched chunks=" + n + " queueDepth=" + pending.size());
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
    }

    /**
     * Duplicates are allowed, so a listener added twice receives each chunk twice.
     */
    public void addListener(PcmChunkListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeListener(PcmChunkListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    public void publish(byte[] data) {
        if (data == null || data.length == 0 || !running) {
            return;
        }
        // The queue has no capacity limit, so offer never rejects; the copy lets the caller reuse
        // its array.
        pending.offer(Arrays.copyOf(data, data.length));
        int depth = pending.size();
        // Warns at depths 128, 256, 384 and so on, which signals that listeners are slower than
        // publishing.
        if (depth >= 128 && depth % 128 == 0) {
            AppLogger.warn("RecordingPcmStreamHub: queue depth=" + depth + " (consumer slower than decode; no coalesce but latency may grow)");
        }
    }
}
