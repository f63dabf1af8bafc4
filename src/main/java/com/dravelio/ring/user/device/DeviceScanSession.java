/*
 * Shares one timed BLE scan among screens that attach and detach as listeners, with at most one
 * listener at a time. Each scan gets a generation id from IdGenerator, and invalidating that id
 * marks the scan as ended. Late callbacks, delayed stops and racing starts compare generations to
 * tell whether their scan is still the current one. attach starts a scan or reuses a live one,
 * detach schedules a stop one second later through the Scheduler, and cancelScan stops at once.
 * Shared fields are read and written under the session's own lock, while controller and listener
 * calls run outside it.
 */
package com.dravelio.ring.user.device;

import com.caltenex.ble.scan.bean.CRPScanDevice;
import com.caltenex.ble.scan.callback.CRPScanCallback;

import java.util.List;

import counter.IdGenerator;

public final class DeviceScanSession {
    public enum AttachResult {
        STARTED,
        REUSED,
        FAILED
    }

    public interface ScanListener {
        void onScanning(CRPScanDevice device);

        void onScanEnded(int generation);
    }

    public interface StopListener {
        void onStopped(int generation);
    }

    public interface Scheduler {
        void postDelayed(Runnable runnable, long delayMs);

        void removeCallbacks(Runnable runnable);
    }

    public interface ScanController {
        boolean startScanning(CRPScanCallback callback, long durationMs);

        void cancel();
    }

    /**
     * generation is 0 on FAILED; wasCancelled is true when attach found a delayed stop pending and
     * dropped it.
     */
    public static final class StartResult {
        public final AttachResult attachResult;
        public final int generation;
        public final boolean wasCancelled;

        StartResult(final AttachResult attachResult, final int generation, final boolean wasCancelled) {
            this.attachResult = attachResult;
            this.generation = generation;
            this.wasCancelled = wasCancelled;
        }
    }

    private final Scheduler scheduler;
    private final ScanController scanController;
    private final long scanTimeoutMs;
    private final StopListener stopListener;
    private final IdGenerator generations = new IdGenerator();
    /**
     * A single Runnable instance, so removeCallbacks can find and drop the pending stop.
     */
    private final Runnable stopTask = this::onStopTimeout;

    private ScanListener listener;
    /**
     * generation belongs to the running scan and is 0 when none runs; pendingStopGeneration is the
     * scan a scheduled stop may end, 0 when none.
     */
    private int generation;
    private int pendingStopGeneration;
    private boolean scanning;

    private final CRPScanCallback scanCallback = new CRPScanCallback() {
        @Override
        public void onScanning(final CRPScanDevice crpScanDevice) {
            // Results are dropped while no listener is attached, which includes the detach delay,
            // and once the generation has been invalidated.
            final ScanListener activeListener = findActiveListener();
            if (activeListener != null) {
                activeListener.onScanning(crpScanDevice);
            }
        }

        @Override
        public void onScanComplete(final List<CRPScanDevice> devices) {
            final ScanListener currentListener;
            final int generationToStop;
            synchronized (DeviceScanSession.this) {
                // State is reset under the lock; onScanEnded is called outside it, and only when a
                // generation above 0 was still recorded, so a scan already cancelled is not
                // reported.
                generationToStop = generation;
                if (generations.isValid(generationToStop)) {
                    generations.invalidate(generationToStop);
                }
                scanning = false;
                generation = 0;
                currentListener = listener;
            }
            if (currentListener != null && generationToStop > 0) {
                currentListener.onScanEnded(generationToStop);
            }
        }
    };

    public DeviceScanSession(
            final Scheduler scheduler,
            final ScanController scanController,
            final long scanTimeoutMs,
            final StopListener stopListener
    ) {
        this.scheduler = scheduler;
        this.scanController = scanController;
        this.scanTimeoutMs = scanTimeoutMs;
        this.stopListener = stopListener;
    }

    private ScanListener findActiveListener() {
        synchronized (this) {
            if (listener == null || !generations.isValid(generation)) {
                return null;
            }
            return listener;
        }
    }

    private void onStopTimeout() {
        final int stopGeneration;
        synchronized (this) {
            // Example: detach at generation 3 sets pending to 3. A re-attach within the delay
            // clears pending and removes this task. If generation 4 has started by the time the
            // task runs, generation no longer equals 3 and the new scan is left running.
            final int pending = pendingStopGeneration;
            pendingStopGeneration = 0;
            if (listener != null || pending == 0 || generation != pending) {
                return;
            }
            stopGeneration = clearGeneration();
        }
        if (stopGeneration > 0) {
            scanController.cancel();
            notifyStopped(stopGeneration);
        }
    }

    /**
     * Caller holds the lock. State is reset in every case, but the generation is returned only
     * when invalidate accepts it, so callers cancel and notify once per scan.
     */
    private int clearGeneration() {
        final int stopGeneration = generation;
        if (generations.invalidate(stopGeneration)) {
            scanning = false;
            generation = 0;
            return stopGeneration;
        }
        scanning = false;
        generation = 0;
        return 0;
    }

    private void notifyStopped(final int stopGeneration) {
        if (stopListener != null && stopGeneration > 0) {
            stopListener.onStopped(stopGeneration);
        }
    }

    /**
     * Worked case: with no scan running, next() gives generation n and the result is STARTED;
     * attaching again while it runs gives REUSED with the same n. If startScanning returns false,
     * or n is no longer valid when it returns, the result is FAILED with generation 0.
     */
    public StartResult attach(final ScanListener newListener) {
        final boolean hadPendingStop;
        synchronized (this) {
            hadPendingStop = pendingStopGeneration > 0;
            pendingStopGeneration = 0;
            listener = newListener;
            if (scanning && generations.isValid(generation)) {
                scheduler.removeCallbacks(stopTask);
                return new StartResult(AttachResult.REUSED, generation, hadPendingStop);
            }
            generation = generations.next();
            scanning = true;
        }
        // Dropped again outside the lock, so a stop scheduled earlier cannot end the scan being
        // started.
        scheduler.removeCallbacks(stopTask);

        // Called outside the lock, so other calls may change state meanwhile; the outcome is
        // checked again below.
        final boolean started = scanController.startScanning(scanCallback, scanTimeoutMs);
        synchronized (this) {
            if (!started || !generations.isValid(generation)) {
                final int staleGeneration = generation;
                if (generations.isValid(staleGeneration)) {
                    generations.invalidate(staleGeneration);
                }
                scanning = false;
                generation = 0;
                return new StartResult(AttachResult.FAILED, 0, hadPendingStop);
            }
            return new StartResult(AttachResult.STARTED, generation, hadPendingStop);
        }
    }

    public int detach(final ScanListener expectedListener) {
        final int stopGeneration;
        synchronized (this) {
            // Only the attached listener can detach; an older screen gets 0 and leaves a newer
            // screen's scan alone.
            if (listener != expectedListener) {
                return 0;
            }
            listener = null;
            // With nothing running, any scheduled stop is dropped and 0 is returned.
            if (!scanning || !generations.isValid(generation)) {
                pendingStopGeneration = 0;
                scheduler.removeCallbacks(stopTask);
                return 0;
            }
            stopGeneration = generation;
            pendingStopGeneration = stopGeneration;
        }
        // The stop is delayed so that a quick re-attach can reuse the running scan.
        scheduler.removeCallbacks(stopTask);
        scheduler.postDelayed(stopTask, 1000L);
        return stopGeneration;
    }

    public int cancelScan() {
        final int stopGeneration;
        synchronized (this) {
            // The controller is cancelled and the stop listener told only when a live generation
            // was ended; otherwise this only clears the listener and any pending stop.
            scheduler.removeCallbacks(stopTask);
            pendingStopGeneration = 0;
            listener = null;
            stopGeneration = clearGeneration();
        }
        if (stopGeneration > 0) {
            scanController.cancel();
            notifyStopped(stopGeneration);
        }
        return stopGeneration;
    }
}
