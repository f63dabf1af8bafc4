/*
 * Provides one shared RxJava Scheduler backed by a single-thread executor, so work sent to it,
 * such as audio enhancement, runs one task at a time in submission order. Its thread is a daemon
 * with below-normal priority.
 */
package com.dravelio.ring.health.record.util;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class RecordingScheduler {

    private static final AtomicInteger THREAD_COUNTER = new AtomicInteger();
    private static final Scheduler SCHEDULER = Schedulers.from(
            Executors.newSingleThreadExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    // The counter gives each new thread a distinct name if the executor ever has
                    // to replace its worker.
                    Thread thread = new Thread(r, "ring-recording-convert-" + THREAD_COUNTER.incrementAndGet());
                    thread.setPriority(Thread.NORM_PRIORITY - 1);
                    thread.setDaemon(true);
                    return thread;
                }
            })
    );

    private RecordingScheduler() {
    }

    public static Scheduler getScheduler() {
        return SCHEDULER;
    }
}
