/*
 * Runs one export of the ring's flash log into a file, driven by device responses that arrive as
 * method calls. startExport claims the FDD6 stream through LogOwnership, opens a ".part" file and
 * queues the start command. onStart, onData, onEnd, onHeartbeat and onProtocolError then move the
 * state through WAITING_START, RECEIVING and WAITING_END. A clean end with matching lengths
 * renames the part file and reports completion. Most failures first enter ABORTING, which deletes
 * the part file, sends a stop request and waits for an end response or a drain timeout before
 * reporting. All entry points lock the instance, timeouts run on the main looper, and each outcome
 * of a started export passes through resetState, which releases ownership.
 */
package com.caltenex.ring.flashlog;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.caltenex.ble.conn.listener.CRPFlashLogExportListener;
import com.caltenex.ble.conn.proxy.BleWriteCharacteristicProxy;
import com.caltenex.ble.conn.queue.BleMessage;
import com.caltenex.ble.log.BleLog;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import com.dravelio.ring.health.meditation.utils.AppContextHolder;

import app.ble.command.CountModeCommands;

/**
 * Internal export state machine for ring Flash log history.
 *
 * <p>A single instance owns the FDD6 data stream while an export runs.</p>
 */
public final class FlashLogExporter {

    /**
     * Limit on silence outside ABORTING before checkTimeout fails with code 6. It is re-armed by
     * the start acknowledgement, the start response, each data chunk, heartbeats and cancel.
     */
    private static final long IDLE_TIMEOUT_MS = 30_000L;
    /**
     * Drain window in ABORTING. Each data chunk or heartbeat restarts it, and when it expires the
     * stored abort error is reported.
     */
    private static final long ABORT_TIMEOUT_MS = 10_000L;

    private enum State {
        IDLE,
        WAITING_START,
        RECEIVING,
        WAITING_END,
        ABORTING
    }

    private static class InstanceHolder {
        private static final FlashLogExporter INSTANCE = new FlashLogExporter();
    }

    public static FlashLogExporter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * A single Runnable instance lets removeCallbacks replace any pending timeout, so at most one
     * timeout is queued.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeoutTask = this::checkTimeout;

    private State state = State.IDLE;
    private CRPFlashLogExportListener listener;
    private File finalFile;
    private File partFile;
    private RandomAccessFile output;
    private long totalLength;
    private long receivedLength;
    /**
     * The session id is copied into the BLE callbacks so they can ignore acknowledgements from an
     * earlier export. The counter starts above 0 on first use, and isSameSession treats 0 as no
     * session.
     */
    private long sessionId;
    private long sessionCounter;
    /**
     * Absolute uptime deadline of the pending timeout, or 0 when none is armed. checkTimeout reads
     * it to skip stale runs.
     */
    private long startTime;
    private boolean cancelRequested;
    /**
     * Ensures the stop request is queued at most once per session, even if both cancel and an
     * abort reach sendRequest.
     */
    private boolean requestSent;
    private boolean started;
    /**
     * Once the device has sent its end response, fail reports errors directly instead of
     * requesting a stop and waiting for another end.
     */
    private boolean endReceived;
    private int errorCode;
    /**
     * These fields capture the abort's code, expected length, reported length and byte count when
     * the abort starts. notifyAbortError reports them after resetState has cleared the live
     * counters.
     */
    private long abortExpected;
    private long abortArg;
    private long abortBytes;

    private FlashLogExporter() {
    }

    public synchronized void startExport(CRPFlashLogExportListener newListener) {
        // A busy exporter or a stream held by another flow is rejected with code 1. Because of
        // short-circuiting, ownership is not requested when the state is not IDLE.
        if (state != State.IDLE || !LogOwnership.acquireOwner(LogOwnership.Owner.FLASH_LOG)) {
            if (newListener != null) {
                newListener.onError(1, 0, 0, 0);
            }
            return;
        }

        listener = newListener;
        totalLength = 0;
        receivedLength = 0;
        cancelRequested = false;
        requestSent = false;
        started = false;
        endReceived = false;

        // The state is still IDLE here, so fail reports code 4 at once and resetState releases the
        // ownership just acquired.
        if (!prepareOutput()) {
            fail(4, 0);
            return;
        }

        final long session = ++sessionCounter;
        sessionId = session;
        state = State.WAITING_START;
        // Both callbacks pass the captured session, so a late callback after a reset or a new
        // export is ignored.
        BleWriteCharacteristicProxy.getInstance().insertBleMessage(CountModeCommands.queryCountHistory(),
                new BleMessage.Callback() {
                    @Override
                    public void onSuccess() {
                        onStartAcked(session);
                    }

                    @Override
                    public void onFailure() {
                        onStartRejected(session);
                    }
                });
    }

    /**
     * In WAITING_START the stop request is deferred: onStart sends it once the start response
     * arrives, and an end response in that state completes the cancellation.
     */
    public synchronized void cancel() {
        if (state == State.IDLE || state == State.ABORTING || cancelRequested) {
            return;
        }
        cancelRequested = true;
        if (state != State.WAITING_START) {
            sendRequest();
            armIdleTimeout();
        }
    }

    /**
     * Code 7 is always reported immediately, without a drain, because fail special-cases it. While
     * idle, this only releases ownership if FLASH_LOG holds it.
     */
    public synchronized void abort() {
        if (state != State.IDLE) {
            fail(7, 0);
        } else {
            LogOwnership.releaseOwner(LogOwnership.Owner.FLASH_LOG);
        }
    }

    public synchronized void onStart(int freeSpace, long totalCount) {
        if (state != State.WAITING_START) {
            BleLog.d("FlashLog ignore unexpected start response, state=" + state);
            return;
        }

        // Only freeSpace 0 proceeds. A value of 1 reports code 2 directly, and any other value
        // goes through the abort path with code 3.
        if (freeSpace == 1) {
            fail(2, 0);
            return;
        }

        if (freeSpace != 0) {
            fail(3, 0);
            return;
        }

        started = true;
        totalLength = totalCount;
        // A totalCount of 0 goes straight to WAITING_END, where any data chunk fails with code 5
        // and only an end response is expected.
        state = totalLength == 0 ? State.WAITING_END : State.RECEIVING;
        if (cancelRequested) {
            sendRequest();
        }
        armIdleTimeout();
        if (listener != null) {
            listener.onExportStarting(totalLength);
        }
    }

    public synchronized void onData(byte[] data) {
        if (data == null || data.length == 0) {
            return;
        }

        if (state == State.ABORTING) {
            BleLog.d("FlashLog drain FDD6 data while aborting, length=" + data.length);
            scheduleTimeout(ABORT_TIMEOUT_MS);
            return;
        }

        // Data ahead of the start response or beyond the expected length breaks the protocol, so
        // both cases abort.
        if (state == State.WAITING_START) {
            BleLog.e("FlashLog received FDD6 data before start response");
            fail(3, 0);
            return;
        }

        if (state == State.WAITING_END) {
            BleLog.e("FlashLog received extra FDD6 data after expected length");
            fail(5, 0);
            return;
        }

        if (state != State.RECEIVING) {
            BleLog.d("FlashLog ignore FDD6 data, state=" + state + ", length=" + data.length);
            return;
        }

        // For example, with totalLength 100 and receivedLength 96, an 8-byte chunk gives 104,
        // which is over 100, so nothing is written and the export fails with code 5.
        if (receivedLength + data.length > totalLength) {
            fail(5, 0);
            return;
        }

        try {
            // RandomAccessFile advances its position after each write, so chunks are appended in
            // arrival order to the file truncated by prepareOutput.
            output.write(data);
            receivedLength += data.length;
            if (receivedLength == totalLength) {
                state = State.WAITING_END;
            }
            armIdleTimeout();

            if (listener != null) {
                // With 250 of 1000 bytes received, progress is 25. The min caps the value at 100.
                int progress = totalLength == 0 ? 100 : (int) Math.min(100, receivedLength * 100 / totalLength);
                listener.onExportProgress(receivedLength, totalLength, progress);
            }
        } catch (IOException e) {
            BleLog.e("FlashLog write failed: " + e.getMessage());
            fail(4, 0);
        }
    }

    public synchronized void onEnd(int result, long reportedLength) {
        // While aborting, the end response resolves the abort with the stored code, whatever
        // result it carries.
        if (state == State.ABORTING) {
            endReceived = true;
            notifyAbortError(reportedLength);
            return;
        }

        if (state == State.WAITING_START && cancelRequested) {
            endReceived = true;
            notifyCancelled(reportedLength);
            return;
        }

        if (state == State.IDLE || state == State.WAITING_START) {
            BleLog.d("FlashLog ignore unexpected end response, state=" + state);
            return;
        }

        // This is set before the result checks, so any fail below reports directly without another
        // stop request.
        endReceived = true;

        // Result 1 means cancelled, 2 maps to code 8 and any other nonzero value maps to code 3.
        // For example, result 0 with totalLength 1000, receivedLength 1000 and reportedLength 990
        // fails with code 5.
        if (result == 1) {
            notifyCancelled(reportedLength);
        } else if (result == 2) {
            fail(8, reportedLength);
        } else if (result != 0) {
            fail(3, reportedLength);
        } else if (reportedLength != totalLength || receivedLength != totalLength) {
            fail(5, reportedLength);
        } else {
            finishExport();
        }
    }

    public synchronized void onHeartbeat() {
        if (state == State.ABORTING) {
            // Extend the abort drain window.
            scheduleTimeout(ABORT_TIMEOUT_MS);
            return;
        }

        // Heartbeats before the start command is acknowledged do not arm the idle timer.
        if (state == State.IDLE || (state == State.WAITING_START && !started)) {
            return;
        }
        armIdleTimeout();
    }

    public synchronized void onProtocolError() {
        if (state == State.ABORTING) {
            BleLog.e("FlashLog ignore malformed response while draining abort");
            return;
        }

        // Outside ABORTING and IDLE, a malformed response aborts the export with code 3.
        if (state != State.IDLE) {
            fail(3, 0);
        }
    }

    private boolean prepareOutput() {
        try {
            File dir = new File(AppContextHolder.getContext().getFilesDir(), "flash_log");
            if (!dir.exists() && !dir.mkdirs()) {
                return false;
            }

            // Data goes to the ".part" file, and finishExport renames it to the final name only on
            // a verified end.
            String name = "flash_log_" + System.currentTimeMillis() + ".bin";
            finalFile = new File(dir, name);
            partFile = new File(dir, name + ".part");
            output = new RandomAccessFile(partFile, "rw");
            output.setLength(0);
            return true;
        } catch (Exception e) {
            BleLog.e("FlashLog prepare output failed: " + e.getMessage());
            // This clears any half-opened stream and file, so the caller sees no output left
            // behind.
            closeOutput();
            deletePartial();
            return false;
        }
    }

    private void closeOutput() {
        if (output == null) {
            return;
        }

        try {
            output.close();
        } catch (IOException ignored) {
        }
        output = null;
    }

    private void deletePartial() {
        if (partFile != null && partFile.exists() && !partFile.delete()) {
            BleLog.e("FlashLog failed to delete partial file: " + partFile.getAbsolutePath());
        }
    }

    private void checkTimeout() {
        synchronized (this) {
            // The timeout is skipped when idle, when it was cancelled (deadline 0), or before the
            // deadline. Zeroing startTime makes each deadline fire at most once.
            if (state == State.IDLE || startTime == 0 || SystemClock.uptimeMillis() < startTime) {
                return;
            }

            startTime = 0;
            if (state == State.ABORTING) {
                notifyAbortError(abortArg);
            } else {
                // From a live state, fail with code 6 usually starts an abort, which then has its
                // own drain window.
                fail(6, 0);
            }
        }
    }

    private void armIdleTimeout() {
        scheduleTimeout(IDLE_TIMEOUT_MS);
    }

    private void scheduleTimeout(long delayMs) {
        // This replaces any pending timeout, so only the latest deadline can fire.
        startTime = SystemClock.uptimeMillis() + delayMs;
        handler.removeCallbacks(timeoutTask);
        handler.postDelayed(timeoutTask, delayMs);
    }

    private void cancelTimeout() {
        startTime = 0;
        handler.removeCallbacks(timeoutTask);
    }

    private void fail(int code, long reportedLength) {
        // The error is reported now when the device has already ended, the exporter is idle or
        // already aborting, or the code is 2 or 7. Otherwise the device is told to stop first.
        if (endReceived || state == State.IDLE || state == State.ABORTING ||
                code == 2 ||
                code == 7) {
            notifyError(code, totalLength, reportedLength, receivedLength);
            return;
        }

        startAbort(code, reportedLength);
    }

    private void startAbort(int code, long reportedLength) {
        errorCode = code;
        abortExpected = totalLength;
        abortArg = reportedLength;
        abortBytes = receivedLength;
        closeOutput();
        deletePartial();
        state = State.ABORTING;
        // Setting cancelRequested makes later cancel calls return early. sendRequest queues
        // nothing if a stop was already sent.
        cancelRequested = true;
        sendRequest();
        scheduleTimeout(ABORT_TIMEOUT_MS);
    }

    private void notifyCancelled(long reportedLength) {
        // The listener and count are read before resetState clears them. The callback runs after
        // the state is IDLE, so it may start a new export.
        CRPFlashLogExportListener exportListener = listener;
        long bytes = receivedLength;
        resetState(true);
        if (exportListener != null) {
            exportListener.onExportCancelled(reportedLength, bytes);
        }
    }

    private void notifyError(int code, long expectedLength, long reportedLength, long bytes) {
        CRPFlashLogExportListener exportListener = listener;
        resetState(true);
        if (exportListener != null) {
            exportListener.onError(code, expectedLength, reportedLength, bytes);
        }
    }

    private void notifyAbortError(long reportedLength) {
        notifyError(errorCode, abortExpected, reportedLength, abortBytes);
    }

    private void finishExport() {
        CRPFlashLogExportListener exportListener = listener;
        File result = finalFile;
        long bytes = totalLength;

        closeOutput();
        // A failed rename leads to fail with code 4, which reports directly because endReceived is
        // set and deletes the part file through resetState.
        if (partFile == null || result == null || !partFile.renameTo(result)) {
            fail(4, 0);
            return;
        }

        // Passing false keeps the renamed file. The part file reference is cleared, so nothing is
        // deleted.
        resetState(false);
        if (exportListener != null) {
            exportListener.onExportCompleted(result.getAbsolutePath(), bytes);
        }
    }

    private void resetState(boolean deletePartialFile) {
        cancelTimeout();
        closeOutput();
        if (deletePartialFile) {
            deletePartial();
        }
        state = State.IDLE;
        listener = null;
        finalFile = null;
        partFile = null;
        totalLength = 0;
        receivedLength = 0;
        cancelRequested = false;
        requestSent = false;
        started = false;
        sessionId = 0;
        endReceived = false;
        errorCode = 0;
        abortExpected = 0;
        abortArg = 0;
        abortBytes = 0;
        // Releasing ownership last lets LogOwnership route FDD6 data to another flow only once
        // this export is fully torn down.
        LogOwnership.releaseOwner(LogOwnership.Owner.FLASH_LOG);
    }

    /**
     * Runs when the start command's write succeeds. It marks the export started and arms the idle
     * timer before any response arrives.
     */
    private synchronized void onStartAcked(long session) {
        if (state != State.WAITING_START || !isSameSession(session, sessionId)) {
            return;
        }
        started = true;
        armIdleTimeout();
    }

    private synchronized void onStartRejected(long session) {
        if (state != State.WAITING_START || !isSameSession(session, sessionId)) {
            return;
        }
        // Nothing has streamed yet, so code 9 is reported directly without an abort.
        notifyError(9, totalLength, 0, receivedLength);
    }

    private void sendRequest() {
        if (requestSent) {
            return;
        }
        requestSent = true;
        // Both cancel and abort paths use this command to end the stream.
        BleWriteCharacteristicProxy.getInstance().insertBleMessage(CountModeCommands.queryCountInfo());
    }

    static boolean isSameSession(long callbackSessionId, long currentSessionId) {
        return callbackSessionId != 0 && callbackSessionId == currentSessionId;
    }
}
