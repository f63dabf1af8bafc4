/*
 * Runs a native audio enhancer over a PCM file and exposes the run as an RxJava Observable.
 * enhanceFileAsync checks its input lazily on RecordingScheduler and asks
 * RecordingConversionMemoryGuard whether to skip the file or split it. One branch is
 * enhanceSingleObservable, which turns one callback-driven run into emitter events. The other is
 * enhanceInChunks, which cuts the input into temporary files, enhances each one synchronously
 * through enhanceFileBlocking and appends the results to the output. Every run creates its own
 * enhancer and closes it in its terminal callback, so calls share only the scheduler thread.
 */
package com.dravelio.ring.health.record.util;

import com.caltenex.ble.audio.CRPAudioEnhancer;
import com.caltenex.ble.audio.CRPEnhanceCallback;
import com.caltenex.ble.audio.CRPEnhanceResult;

import io.reactivex.Observable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import logging.AppLogger;

public final class AudioEnhanceHelper {

    private AudioEnhanceHelper() {
    }

    /**
     * Called from every terminal enhancer callback. It delegates to closeEnhancer, which ignores
     * null and logs close failures instead of throwing them.
     */
    static void releaseEnhancer(CRPAudioEnhancer enhancer) {
        closeEnhancer(enhancer);
    }

    /**
     * Removes only the direct children of workDir and then the directory itself. A failed delete
     * is logged, not thrown, so this cleanup can run from a finally block without hiding the
     * outcome of the enhance.
     */
    private static void deleteWorkDir(File workDir) {
        if (workDir == null || !workDir.exists()) {
            return;
        }
        File[] files = workDir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (!file.delete()) {
                    AppLogger.warn("RecordingAudioEnhanceHelper: failed delete " + file.getAbsolutePath());
                }
            }
        }
        if (!workDir.delete()) {
            AppLogger.warn("RecordingAudioEnhanceHelper: failed delete workDir " + workDir.getAbsolutePath());
        }
    }

    /**
     * Catches Throwable, so errors raised by the engine turn into "unknown" as well as exceptions
     * do. The value only goes into log lines.
     */
    public static String getEngineVersion() {
        try {
            return CRPAudioEnhancer.getVersion();
        } catch (Throwable ignore) {
            return "unknown";
        }
    }

    /**
     * Makes the callback-based enhanceFile synchronous for the chunked path. The calling thread
     * waits on lock until one of the three terminal callbacks sets done, then rethrows any
     * reported error and checks that the output has bytes. Every throwable leaves through
     * sneakyThrow, so callers get the original exception, checked or not, without it being
     * declared.
     */
    private static void enhanceFileBlocking(File input, File output) {
        try {
            CRPAudioEnhancer enhancer = CRPAudioEnhancer.create();
            final Object lock = new Object();
            // One-element arrays let the anonymous callback write results that the waiting thread
            // reads after it reacquires the same lock.
            final boolean[] done = new boolean[]{false};
            final Exception[] error = new Exception[1];
            enhancer.enhanceFile(input, output, new CRPEnhanceResult(), new CRPEnhanceCallback() {
                @Override
                public void onProgress(int progress) {
                }

                @Override
                public void onComplete() {
                    // The enhancer is closed before the waiter is woken, so the next chunk never
                    // starts while this engine is still open.
                    releaseEnhancer(enhancer);
                    synchronized (lock) {
                        done[0] = true;
                        lock.notifyAll();
                    }
                }

                @Override
                public void onCancelled() {
                    releaseEnhancer(enhancer);
                    synchronized (lock) {
                        done[0] = true;
                        lock.notifyAll();
                    }
                }

                @Override
                public void onError(Exception e) {
                    // The error is stored before done is set under the lock, so the woken thread
                    // always sees it.
                    error[0] = e;
                    releaseEnhancer(enhancer);
                    synchronized (lock) {
                        done[0] = true;
                        lock.notifyAll();
                    }
                }
            });
            synchronized (lock) {
                // The loop guards against spurious wakeups. The 30-minute timeout only makes the
                // thread check done again; it keeps waiting until a callback fires.
                while (!done[0]) {
                    lock.wait(30 * 60 * 1000L);
                }
            }
            if (error[0] != null) {
                throw error[0];
            }
            // onCancelled records no error, so a cancelled run is reported here as missing output
            // unless it wrote some bytes.
            if (!output.exists() || output.length() <= 0L) {
                throw new IllegalStateException("chunk enhance output missing");
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * defer runs the checks at subscription time on the recording scheduler, not when this method
     * is called. A null path or an input under 514 bytes gives an error. A skip verdict from the
     * memory guard gives an empty stream. Otherwise the stream emits the output file once, from
     * the chunked path when the guard calls the input large.
     */
    public static Observable<File> enhanceFileAsync(File input, File output) {
        return Observable.defer(() -> {
                    if (input == null || output == null) {
                        return Observable.error(new IllegalArgumentException("enhance pcm paths null"));
                    }
                    if (!input.exists() || input.length() < 514L) {
                        return Observable.error(new IllegalArgumentException("enhance input missing or too short: " + input));
                    }
                    if (RecordingConversionMemoryGuard.shouldSkipEnhance(input.length())) {
                        RecordingConversionMemoryGuard.logMemoryState("RecordingAudioEnhanceHelper: skip");
                        return Observable.empty();
                    }
                    RecordingConversionMemoryGuard.logMemoryState("RecordingAudioEnhanceHelper: start");
                    return RecordingConversionMemoryGuard.isLargePcm(input.length())
                            ? enhanceChunkedObservable(input, output)
                            : enhanceSingleObservable(input, output);
                }
        ).subscribeOn(RecordingScheduler.getScheduler());
    }

    private static File enhanceInChunks(File input, File output) throws IOException {
        // Absolute paths are compared because the output is deleted and rewritten below, which
        // would destroy an input that is the same file.
        if (input.getAbsolutePath().equals(output.getAbsolutePath())) {
            throw new IllegalArgumentException("enhance input/output must differ");
        }
        File outputDir = output.getParentFile();
        if (outputDir != null && !outputDir.exists() && !outputDir.mkdirs()) {
            throw new IllegalStateException("enhance output dir not writable");
        }
        // A failed delete is only logged, because the FileOutputStream opened below truncates the
        // file anyway.
        if (output.exists() && !output.delete()) {
            AppLogger.warn("RecordingAudioEnhanceHelper: could not delete old output " + output);
        }
        long chunkBytes = PcmChunkIo.bytesForSeconds(300);
        long offset = 0L;
        long total = input.length();
        // The work dir sits beside the output, or beside the input when the output has no parent.
        // The finally block always removes it.
        File workDir = new File(outputDir == null ? input.getParentFile() : outputDir, ".enhance_chunks");
        if (!workDir.exists() && !workDir.mkdirs()) {
            throw new IllegalStateException("chunk work dir not writable");
        }
        AppLogger.info("RecordingAudioEnhanceHelper: chunked enhance bytes=" + total
                + " chunkBytes=" + chunkBytes + " engine=" + getEngineVersion());
        long startedAt = System.currentTimeMillis();
        try (FileOutputStream fos = new FileOutputStream(output)) {
            for (int chunkIndex = 0; offset < total; chunkIndex++) {
                // Example: with total 1000000 and chunkBytes 600000, chunk 0 takes 600000 bytes
                // and chunk 1 takes min(600000, 400000) = 400000, after which offset 1200000 ends
                // the loop.
                int chunkSize = (int) Math.min(chunkBytes, total - offset);
                // A chunk that is not the last one is at least 32000 bytes long.
                if (chunkSize < 32000 && offset + chunkSize < total) {
                    // When a full 32000 bytes would run past the end, the chunk takes the rest of
                    // the file instead.
                    chunkSize = offset + 32000 <= total
                            ? 32000
                            : (int) (total - offset);
                }
                File chunkIn = new File(workDir, "in_" + chunkIndex + ".pcm");
                File chunkOut = new File(workDir, "out_" + chunkIndex + ".pcm");
                // The order is: copy the slice out, enhance it while blocking, then append the
                // result. An error from any step leaves the loop, and the finally block still
                // removes the work dir.
                PcmChunkIo.writeChunk(input, offset, chunkSize, chunkIn);
                enhanceFileBlocking(chunkIn, chunkOut);
                PcmChunkIo.copyFile(chunkOut, fos);
                // Temporary files are deleted after each chunk, so on success at most one in/out
                // pair is on disk at a time.
                if (!chunkIn.delete()) {
                    AppLogger.warn("RecordingAudioEnhanceHelper: chunk in delete failed " + chunkIn.getName());
                }
                if (!chunkOut.delete()) {
                    AppLogger.warn("RecordingAudioEnhanceHelper: chunk out delete failed " + chunkOut.getName());
                }
                offset += chunkBytes;
            }
        } finally {
            // Runs on success and on failure alike.
            deleteWorkDir(workDir);
        }
        AppLogger.info("RecordingAudioEnhanceHelper: chunked complete costMs=" + (System.currentTimeMillis() - startedAt)
                + " outBytes=" + output.length());
        // Checked after the stream is closed, so the length includes every appended chunk.
        if (!output.exists() || output.length() <= 0L) {
            throw new IllegalStateException("chunked enhance output missing");
        }
        return output;
    }

    private static Observable<File> enhanceChunkedObservable(File input, File output) {
        // fromCallable runs the blocking work on the subscribing thread and turns a thrown
        // exception into onError.
        return Observable.fromCallable(() -> enhanceInChunks(input, output));
    }

    /**
     * Bridges one enhanceFile callback run into emitter events. The isDisposed checks stop any
     * event from reaching a subscriber that has already disposed.
     */
    private static Observable<File> enhanceSingleObservable(File input, File output) {
        return Observable.create(emitter -> {
            if (input.getAbsolutePath().equals(output.getAbsolutePath())) {
                emitter.onError(new IllegalArgumentException("enhance input/output must differ"));
                return;
            }
            File outputDir = output.getParentFile();
            if (outputDir != null && !outputDir.exists() && !outputDir.mkdirs()) {
                emitter.onError(new IllegalStateException("enhance output dir not writable"));
                return;
            }
            if (output.exists() && !output.delete()) {
                AppLogger.warn("RecordingAudioEnhanceHelper: could not delete old output " + output);
            }
            final CRPAudioEnhancer enhancer;
            // A failure to create the engine goes to onError instead of escaping the lambda.
            try {
                enhancer = CRPAudioEnhancer.create();
            } catch (Throwable error) {
                emitter.onError(error);
                return;
            }
            AppLogger.info("RecordingAudioEnhanceHelper: start enhance engine=" + getEngineVersion()
                    + " in=" + input.getName() + " bytes=" + input.length());
            final long startedAt = System.currentTimeMillis();
            // The engine fills this result; onComplete reads it only to log it.
            CRPEnhanceResult result = new CRPEnhanceResult();
            enhancer.enhanceFile(input, output, result, new CRPEnhanceCallback() {
                @Override
                public void onProgress(int progress) {
                    // Progress is not emitted.
                }

                @Override
                public void onComplete() {
                    long costMs = System.currentTimeMillis() - startedAt;
                    AppLogger.info("RecordingAudioEnhanceHelper: complete costMs=" + costMs
                            + " gainDb=" + result.getGainDb()
                            + " boostLimited=" + result.isBoostLimited()
                            + " peakLimited=" + result.isPeakLimited()
                            + " silent=" + result.isSilent()
                            + " outBytes=" + (output.exists() ? output.length() : -1L));
                    // The enhancer is released before the output check, so it is closed on both
                    // the success and the empty-output branch.
                    releaseEnhancer(enhancer);
                    // An empty or absent output counts as an error even though the engine reported
                    // completion.
                    if (!output.exists() || output.length() <= 0L) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(new IllegalStateException("enhance output missing"));
                        }
                        return;
                    }
                    if (!emitter.isDisposed()) {
                        emitter.onNext(output);
                        emitter.onComplete();
                    }
                }

                @Override
                public void onCancelled() {
                    AppLogger.info("RecordingAudioEnhanceHelper: cancelled");
                    releaseEnhancer(enhancer);
                    if (!emitter.isDisposed()) {
                        // Cancellation completes without emitting, so subscribers see an empty
                        // stream, the same as the memory-guard skip.
                        emitter.onComplete();
                    }
                }

                @Override
                public void onError(Exception error) {
                    AppLogger.error("RecordingAudioEnhanceHelper: error "
                            + (error != null ? error.getMessage() : "null"), error);
                    releaseEnhancer(enhancer);
                    if (!emitter.isDisposed()) {
                        // A null error is replaced so the subscriber always gets a real exception.
                        emitter.onError(error == null ? new IllegalStateException("enhance failed") : error);
                    }
                }
            });
        });
    }

    /**
     * A null enhancer is ignored, and close failures are logged, never propagated.
     */
    private static void closeEnhancer(CRPAudioEnhancer enhancer) {
        if (enhancer == null) {
            return;
        }
        try {
            enhancer.close();
        } catch (Throwable error) {
            AppLogger.warn("RecordingAudioEnhanceHelper: close failed " + error.getMessage());
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
