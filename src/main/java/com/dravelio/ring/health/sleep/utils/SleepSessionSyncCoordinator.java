/*
 * Decides, after a ring connection, whether to end an ongoing sleep session and when to pull sleep
 * details from the ring. onConnectedOverlay queries the sleep state and arms a one-shot flag that
 * onSleepStateChange consumes. If the state is 0 and the ring is connected, details sync right
 * away. If the state is a sleeping one on a Gomore-capable device, an end command is sent and the
 * coordinator waits for onSleepEnd. A true ack schedules a sync 100 ms later, and a 3 s timeout
 * syncs anyway if still connected. Flags are guarded by the instance lock, and both delayed
 * runnables run on the main looper, where cancelPendingTasks can remove them.
 */
package com.dravelio.ring.health.sleep.utils;

import android.os.Handler;
import android.os.Looper;

import com.dravelio.ring.common.ble.BleConnectionManager;
import com.dravelio.ring.common.ble.manager.RingBleManager;

import logging.AppLogger;

import app.prefs.GomoreSettings;

public final class SleepSessionSyncCoordinator {

    /**
     * Gap between a successful end ack and the detail sync, giving the ring a moment after
     * confirming the end.
     */
    private static final long DELAY_SYNC_AFTER_END_MS = 100L;
    /**
     * How long to wait for onSleepEnd after an end is sent before sleepEndTimeoutRunnable acts on
     * its own.
     */
    private static final long SLEEP_END_ACK_TIMEOUT_MS = 3000L;
    private static final long STATE_CALLBACK_DEBOUNCE_MS = 2000L;

    /**
     * Initialization-on-demand holder: the JVM creates INSTANCE lazily and thread-safely the first
     * time getInstance touches Holder.
     */
    private static final class Holder {
        private static final SleepSessionSyncCoordinator INSTANCE = new SleepSessionSyncCoordinator();
    }

    public static SleepSessionSyncCoordinator getInstance() {
        return Holder.INSTANCE;
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Set only by onConnectedOverlay and cleared by the first state callback it accepts, so only
     * one answer per query drives the end-or-sync decision.
     */
    private boolean awaitingSleepStateForConnectFlow;

    /**
     * True from the moment an end is sent until either onSleepEnd or the timeout consumes it;
     * whichever runs second sees false and returns early, so at most one of them syncs.
     */
    private boolean awaitingSleepEndAck;

    private boolean sleepStateHandledForCurrentQuery;

    private long lastSleepStateHandleAt;

    /**
     * The flag is read and cleared under the instance lock, but the sync call is made after the
     * lock is released.
     */
    private final Runnable sleepEndTimeoutRunnable = () -> {
        boolean shouldSync;
        synchronized (SleepSessionSyncCoordinator.this) {
            if (!awaitingSleepEndAck) {
                return;
            }
            awaitingSleepEndAck = false;
            shouldSync = SleepSessionSyncPolicy.shouldSyncAfterEndTimeout(
                    BleConnectionManager.getInstance().isConnected());
            if (shouldSync) {
                AppLogger.warn("SleepSessionSyncCoordinator: onSleepEnd timeout, sync details anyway");
            } else {
                AppLogger.warn("SleepSessionSyncCoordinator: onSleepEnd timeout, skip sync, disconnected");
            }
        }
        if (shouldSync) {
            syncSleepDetailsByCapability("onSleepEnd-timeout");
        }
    };

    /**
     * Only 1, 2 and 3 count as sleeping; 0 and any other value take the not-sleeping branch of
     * onSleepStateChange.
     */
    private static boolean isSleepingState(int sleepState) {
        return sleepState == 1 || sleepState == 2 || sleepState == 3;
    }

    /**
     * Callers already hold the lock. A previously scheduled delayed sync is dropped so it cannot
     * fire while a new end is pending, and the 3 s timer restarts from now.
     */
    private void markAwaitingSleepEndAck() {
        awaitingSleepEndAck = true;
        mainHandler.removeCallbacks(sleepEndTimeoutRunnable);
        mainHandler.removeCallbacks(delaySyncRunnable);
        mainHandler.postDelayed(sleepEndTimeoutRunnable, SLEEP_END_ACK_TIMEOUT_MS);
    }

    /**
     * Gomore-capable devices fetch the history sleep list, others sync today's sleep; the source
     * string only labels the log line.
     */
    private static void syncSleepDetailsByCapability(String source) {
        AppLogger.info("SleepSessionSyncCoordinator.syncSleepDetailsByCapability reason="
                + source
                + ", gomore="
                + GomoreSettings.isGomoreSupported());
        if (GomoreSettings.isGomoreSupported()) {
            RingBleManager.getInstance().queryHistorySleepList();
        } else {
            RingBleManager.getInstance().syncTodaySleep();
        }
    }

    /**
     * Clears every flag and both posted runnables, so a later ack, state callback or timeout from
     * the old flow returns without syncing.
     */
    public synchronized void cancelPendingTasks(String reason) {
        AppLogger.info("SleepSessionSyncCoordinator.cancelPendingTasks: " + reason);
        awaitingSleepStateForConnectFlow = false;
        awaitingSleepEndAck = false;
        sleepStateHandledForCurrentQuery = false;
        mainHandler.removeCallbacks(sleepEndTimeoutRunnable);
        mainHandler.removeCallbacks(delaySyncRunnable);
    }

    /**
     * When disconnected, no query is sent and the flags are left as they were.
     */
    public synchronized void onConnectedOverlay() {
        if (!BleConnectionManager.getInstance().isConnected()) {
            AppLogger.warn("SleepSessionSyncCoordinator.onConnectedOverlay: not connected");
            return;
        }
        AppLogger.info("SleepSessionSyncCoordinator.onConnectedOverlay: querySleepState");
        awaitingSleepStateForConnectFlow = true;
        sleepStateHandledForCurrentQuery = false;
        RingBleManager.getInstance().querySleepState();
    }

    /**
     * An ack is ignored unless an end is pending. A false ack or a dropped connection ends the
     * flow with no sync and no timeout left behind.
     */
    public synchronized void onSleepEnd(boolean success) {
        AppLogger.debug("SleepSessionSyncCoordinator.onSleepEnd success=" + success +
                ", awaitingAck=" + awaitingSleepEndAck);
        if (!awaitingSleepEndAck) {
            return;
        }
        awaitingSleepEndAck = false;
        mainHandler.removeCallbacks(sleepEndTimeoutRunnable);
        if (!success) {
            AppLogger.warn("SleepSessionSyncCoordinator: onSleepEnd false, skip delay sync");
            return;
        }
        if (!BleConnectionManager.getInstance().isConnected()) {
            AppLogger.warn("SleepSessionSyncCoordinator: disconnected after onSleepEnd true");
            return;
        }
        mainHandler.removeCallbacks(delaySyncRunnable);
        mainHandler.postDelayed(delaySyncRunnable, DELAY_SYNC_AFTER_END_MS);
        AppLogger.info("SleepSessionSyncCoordinator: schedule sync in "
                + DELAY_SYNC_AFTER_END_MS + "ms");
    }

    public synchronized void onSleepStateChange(int sleepState) {
        AppLogger.debug("SleepSessionSyncCoordinator.onSleepStateChange state=" + sleepState +
                ", awaitingConnectFlow=" + awaitingSleepStateForConnectFlow);
        if (!awaitingSleepStateForConnectFlow) {
            return;
        }
        long now = System.currentTimeMillis();
        if (sleepStateHandledForCurrentQuery && now - lastSleepStateHandleAt < STATE_CALLBACK_DEBOUNCE_MS) {
            AppLogger.debug("SleepSessionSyncCoordinator: debounce duplicate sleep state callback");
            return;
        }
        sleepStateHandledForCurrentQuery = true;
        lastSleepStateHandleAt = now;
        awaitingSleepStateForConnectFlow = false;

        // Example: state 0 while connected syncs as "not-sleeping"; state 0 while disconnected
        // only logs; any other non-sleeping value returns silently.
        if (!isSleepingState(sleepState)) {
            AppLogger.info("SleepSessionSyncCoordinator: not sleeping, skip conditional end");
            if (SleepSessionSyncPolicy.shouldSyncWhenAlreadyAwake(
                    sleepState, BleConnectionManager.getInstance().isConnected())) {
                syncSleepDetailsByCapability("not-sleeping");
            } else if (sleepState == 0) {
                AppLogger.warn("SleepSessionSyncCoordinator: awake but disconnected, skip sync");
            }
            return;
        }
        // Devices without Gomore support never receive an end command, even while sleeping.
        if (!GomoreSettings.isGomoreSupported()) {
            AppLogger.info("SleepSessionSyncCoordinator: sleeping but non-Gomore, skip sendSleepEnd");
            return;
        }
        if (!BleConnectionManager.getInstance().isConnected()) {
            AppLogger.warn("SleepSessionSyncCoordinator: disconnected before sendSleepEnd");
            return;
        }
        AppLogger.info("SleepSessionSyncCoordinator: sleeping, sendSleepEnd");
        // The order matters: the end is sent, SleepEndManager records the send time, then the ack
        // wait and its 3 s timeout are armed.
        RingBleManager.getInstance().sendSleepEnd();
        SleepEndManager.getInstance().markSentNow();
        markAwaitingSleepEndAck();
    }

    /**
     * Used when an end was sent by other code, so its ack goes through the same wait, timeout and
     * delayed-sync path.
     */
    public synchronized void onUnconditionalEndSleepSent() {
        AppLogger.info("SleepSessionSyncCoordinator.onUnconditionalEndSleepSent: await onSleepEnd");
        markAwaitingSleepEndAck();
    }

    /**
     * The connection is checked again when the runnable fires, since it can drop during the 100 ms
     * delay.
     */
    private final Runnable delaySyncRunnable = () -> {
        if (!BleConnectionManager.getInstance().isConnected()) {
            AppLogger.warn("SleepSessionSyncCoordinator: skip sync, disconnected");
            return;
        }
        syncSleepDetailsByCapability("delay-after-onSleepEnd-true");
    };

    private SleepSessionSyncCoordinator() {
    }
}
