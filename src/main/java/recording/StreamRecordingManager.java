/*
 * Collects a ring's live recording stream and, on request, downloads the matching flash segments
 * and merges them into one file reported to listeners. Each stream chunk loses its four-byte
 * device-second prefix and is stored by SegmentManager under the session start, or queued until
 * onRecordingStateChanged supplies that start. downloadAndMerge sends a file-mapping query.
 * onFileMappingResult then drives downloadNext, which fetches mapped files one at a time through
 * RecordingDownloader, registers each as an offline segment and merges the session after the last.
 * Job state is guarded by synchronizing on this, and listener callbacks run outside that lock.
 */
package recording;

import com.caltenex.ble.conn.bean.CRPRecordingStateInfo;
import com.caltenex.ble.conn.listener.CRPRecordingTransListener;
import com.caltenex.ble.conn.proxy.BleWriteCharacteristicProxy;
import com.caltenex.ble.log.BleLog;
import com.caltenex.ble.util.ByteUtils;
import com.caltenex.ring.flashlog.RecordingDownloader;

import java.util.ArrayList;
import java.util.List;

import app.ble.command.RecordingCommands;
import app.history.parser.RecordingParser;

/**
 * Stream-only implementation of {@link RecordingListener}.
 *
 * <p>Key properties:
 * <ul>
 *   <li>Stream chunks that arrive before the session start is known are queued and flushed later
 *   <li>Concurrent {@code downloadAndMerge(fileName)} for the same {@code fileName} fans out to all listeners
 *   <li>Mismatched {@code fileName} is rejected immediately while busy
 * </ul>
 */
public class StreamRecordingManager implements RecordingListener {

    private HeartbeatController session = new HeartbeatController();
    private SegmentManager segmentStore = new SegmentManager();

    // ── pending data queue (stream data arrives before onRecordingStateChanged) ──

    private static class ChunkEntry {
        final long timestamp;
        final byte[] data;

        ChunkEntry(long timestamp, byte[] data) {
            this.timestamp = timestamp;
            this.data = data;
        }
    }

    /**
     * Chunks with their device second, held until sessionStart is positive and then flushed in
     * arrival order.
     */
    private final List<ChunkEntry> pendingChunks = new ArrayList<>();

    // ── downloadAndMerge state ──

    private final List<CRPRecordingTransListener> listeners = new ArrayList<>();
    private String fileName;
    private long baseTimestamp;
    private List<RecordingParser.FileMapping> nandFiles;
    /**
     * Position in nandFiles of the next file to download; it advances only after a download
     * completes.
     */
    private int nextIndex;
    /**
     * Latest overall percentage, replayed to listeners that join a running job.
     */
    private int lastProgress;
    /**
     * Number of joiners still inside their replay callbacks. While it is positive, a finished
     * result is parked in pendingResult instead of being delivered.
     */
    private int activeCount;

    /**
     * Result held back until the last joiner releases; it is rebuilt with the current listeners
     * whenever another listener joins.
     */
    private ResultSnapshot pendingResult;

    private long sessionStart;
    private long contentStart;

    // ── lifecycle ──────────────────────────────────────────────────────────

    @Override
    public void onDeactivate() {
        // Any in-flight job is dropped without notifying its listeners. Download callbacks that
        // arrive later find the manager not busy.
        session.stop();
        synchronized (this) {
            resetLocked();
        }
        pendingChunks.clear();
        BleLog.d("StreamOnly onDeactivate");
    }

    /**
     * Starts the session heartbeat.
     */
    public void onActivate() {
        session.start();
        BleLog.d("StreamOnly onActivate");
    }

    public void onRecordingStateChanged(CRPRecordingStateInfo stateInfo) {
        if (stateInfo == null) return;

        // A positive sessionStart lets queued chunks be flushed now and sends later chunks
        // straight to the segment store.
        sessionStart = stateInfo.getStartTimestamp();
        contentStart = stateInfo.getContentStart();

        flushBuffer();

        BleLog.d("StreamOnly onRecordingStateChanged: sessionStart=" + sessionStart
                + ", contentStart=" + contentStart);
    }

    // ── downloadAndMerge: query mapping → download → merge ──────

    public void downloadAndMerge(String fileName, CRPRecordingTransListener listener) {
        if (listener == null) {
            BleLog.e("StreamOnly downloadAndMerge: listener is null");
            return;
        }
        // A blank name fails with code 1 before any state changes.
        if (fileName == null || fileName.trim().length() == 0) {
            BleLog.e("StreamOnly downloadAndMerge: filename is empty");
            listener.onError(fileName, 1);
            return;
        }

        boolean shouldStartQuery = false;
        boolean joinedExisting = false;
        boolean duplicateIgnored = false;
        boolean busy = false;
        String currentFileName = null;
        int replayProgress = 0;
        List<CRPRecordingTransListener> startingListeners = null;

        // Under the lock exactly one outcome is chosen: join the running job for the same name,
        // ignore an already registered listener, reject a different name as busy, or start a new
        // job. The flags carry that choice out of the lock.
        synchronized (this) {
            if (isBusy()) {
                if (equalsNullable(this.fileName, fileName)) {
                    if (addListener(listener)) {
                        joinedExisting = true;
                        // Counted so that a result finishing during the replay below is deferred
                        // until releaseJoin.
                        activeCount++;
                        if (pendingResult != null) {
                            // A parked result is re-snapshotted so that the new joiner is notified
                            // too.
                            pendingResult = pendingResult.withListeners(copyListeners());
                        }
                        replayProgress = lastProgress;
                    } else {
                        duplicateIgnored = true;
                    }
                } else {
                    busy = true;
                    currentFileName = this.fileName;
                }
            } else {
                shouldStartQuery = true;
                addListener(listener);
                this.fileName = fileName;
                this.lastProgress = 0;
                RecordingParser.resetFileMappingCache();
                startingListeners = copyListeners();
            }
        }

        if (duplicateIgnored) {
            BleLog.d("StreamOnly downloadAndMerge: duplicate listener ignored, filename=" + fileName);
            return;
        }
        if (joinedExisting) {
            BleLog.d("StreamOnly downloadAndMerge: duplicate joined, filename=" + fileName);
            // finally releases the join count even if the listener throws, so a parked result is
            // not stranded.
            try {
                listener.onTransStarting(fileName);
                if (replayProgress > 0) {
                    listener.onTransProgress(fileName, replayProgress);
                }
            } finally {
                releaseJoin();
            }
            return;
        }
        if (busy) {
            BleLog.e("StreamOnly downloadAndMerge: busy, current=" + currentFileName
                    + ", requested=" + fileName);
            // A different file is already in progress, so this request fails with code 3 and the
            // running job is untouched.
            listener.onError(fileName, 3);
            return;
        }
        if (shouldStartQuery) {
            notifyStarting(startingListeners, fileName);
            // The mapping query is queued over BLE only after the listeners have heard
            // onTransStarting.
            BleWriteCharacteristicProxy.getInstance()
                    .insertBleMessage(RecordingCommands.buildQueryFileMapping(fileName));
        }
    }

    public void onFileMappingResult(List<RecordingParser.FileMapping> mappings) {
        if (mappings == null) return;

        long baseTs;
        synchronized (this) {
            // Results that arrive when no job is in progress are dropped.
            if (!isBusy()) {
                BleLog.d("StreamOnly onFileMappingResult: stale result ignored");
                return;
            }
            // The base timestamp is the numeric stem of the file name, e.g. "123.bin" gives 123,
            // and 0 when the stem is not a number.
            baseTs = parseTimestamp(fileName);
            // For an empty list nandFiles stays null, so only streamed segments are merged below.
            if (mappings.isEmpty()) {
                // no NAND data — merge locally captured streaming only
            } else {
                nandFiles = mappings;
                nextIndex = 0;
                baseTimestamp = baseTs;
            }
        }

        // A failed merge here reports code 1, while a failed merge after downloads reports code 3.
        if (mappings.isEmpty()) {
            BleLog.e("StreamOnly onFileMappingResult: no NAND files, merging local segments only");
            String mergePath = segmentStore.mergeSession(baseTs);
            if (mergePath != null) {
                finishWithFile(mergePath);
            } else {
                finishWithError(1);
            }
            return;
        }

        downloadNext();
    }

    @Override
    public byte[] onRecordingStream(byte[] data) {
        // Packets shorter than the four-byte prefix are returned unchanged and are not stored.
        if (data == null || data.length < 4) return data;

        byte[] tsBytes = new byte[4];
        System.arraycopy(data, 0, tsBytes, 0, 4);
        // The mask keeps the 32-bit device second unsigned, so values above Integer.MAX_VALUE stay
        // positive.
        long deviceSecond = ByteUtils.fourBytes2long(tsBytes) & 0xFFFFFFFFL;

        byte[] payload = new byte[data.length - 4];
        System.arraycopy(data, 4, payload, 0, payload.length);

        if (sessionStart > 0) {
            segmentStore.appendStreamData(sessionStart, deviceSecond, payload);
        } else {
            // store in local pending queue until onRecordingStateChanged provides sessionStart
            pendingChunks.add(new ChunkEntry(deviceSecond, payload));
        }

        // The payload without its prefix is returned whether it was stored or queued.
        return payload;
    }

    // ── internal helpers ───────────────────────────────────────────────

    private void downloadNext() {
        int index;
        int count;
        long baseTs;
        RecordingParser.FileMapping mapping = null;
        boolean allDownloaded;

        // Index, count and base timestamp are read together under the lock, so the callback below
        // works on a consistent view.
        synchronized (this) {
            if (!isBusy() || nandFiles == null) return;
            allDownloaded = nextIndex >= nandFiles.size();
            if (allDownloaded) {
                index = nextIndex;
                count = nandFiles.size();
                baseTs = baseTimestamp;
            } else {
                mapping = nandFiles.get(nextIndex);
                index = nextIndex;
                count = nandFiles.size();
                baseTs = baseTimestamp;
            }
        }

        // Once nextIndex reaches the list size, the downloaded and streamed segments are merged; a
        // null path ends the job with code 3.
        if (allDownloaded) {
            BleLog.i("StreamOnly all downloads complete, starting merge");
            String mergePath = segmentStore.mergeSession(baseTs);
            if (mergePath != null) {
                finishWithFile(mergePath);
            } else {
                finishWithError(3);
            }
            return;
        }

        final int current = index;
        final int total = count;
        final RecordingParser.FileMapping entry = mapping;

        RecordingDownloader.getInstance().startDownload(mapping.realFilename, new CRPRecordingTransListener() {
            @Override
            public void onTransStarting(String fileName) {
                BleLog.d("StreamOnly download starting (" + (current + 1) + "/" + total + "): " + fileName);
            }

            @Override
            public void onTransProgress(String fileName, int progress) {
                // Per-file progress is scaled into overall progress; e.g. file 2 of 4 (current 1)
                // at 50% gives (100 + 50) / 4 = 37.
                int overall = (current * 100 + progress) / total;
                reportProgress(overall);
            }

            @Override
            public void onTransCompleted(String fileName, String result) {
                BleLog.d("StreamOnly download completed (" + (current + 1) + "/" + total + "): " + result);
                synchronized (StreamRecordingManager.this) {
                    // A reset during the download discards this file without advancing.
                    if (!isBusy()) return;
                    segmentStore.addOfflineSegment(baseTimestamp, entry.startFrame, entry.endFrame, result);
                    nextIndex++;
                }
                // Starts the next download outside the lock, chaining the files one after another.
                downloadNext();
            }

            @Override
            public void onError(String fileName, int errorCode) {
                BleLog.e("StreamOnly download error (" + (current + 1) + "/" + total + "): "
                        + fileName + ", code=" + errorCode);
                // An error on any single file ends the whole job with the downloader's code.
                finishWithError(errorCode);
            }
        });
    }

    private void flushBuffer() {
        // Flushing waits until sessionStart is positive; chunks keep their original device
        // seconds.
        if (sessionStart <= 0 || pendingChunks.isEmpty()) return;
        BleLog.d("StreamOnly flushBuffer: flushing " + pendingChunks.size() + " pending chunks");
        for (ChunkEntry chunk : pendingChunks) {
            segmentStore.appendStreamData(sessionStart, chunk.timestamp, chunk.data);
        }
        pendingChunks.clear();
    }

    private boolean isBusy() {
        // Busy while a listener is registered, a file name is set or mappings are held;
        // resetLocked clears all three.
        return !listeners.isEmpty() || fileName != null || nandFiles != null;
    }

    private void reportProgress(int progress) {
        String currentFileName;
        List<CRPRecordingTransListener> currentListeners;
        synchronized (this) {
            // No progress is reported once a result is parked or after the job was reset.
            if (!isBusy() || fileName == null || pendingResult != null) {
                return;
            }
            lastProgress = progress;
            currentFileName = fileName;
            currentListeners = copyListeners();
        }
        for (CRPRecordingTransListener item : currentListeners) {
            item.onTransProgress(currentFileName, progress);
        }
    }

    private void finishWithFile(String result) {
        ResultSnapshot snapshot;
        synchronized (this) {
            // While joiners are mid-replay the result is parked; releaseJoin delivers it when
            // their count reaches zero.
            if (activeCount > 0) {
                pendingResult = buildResult(true, result, 0);
                return;
            }
            snapshot = buildResult(true, result, 0);
            resetLocked();
        }
        notifyResult(snapshot);
    }

    private void finishWithError(int error) {
        ResultSnapshot snapshot;
        synchronized (this) {
            // Same deferral as in finishWithFile, for the error result.
            if (activeCount > 0) {
                pendingResult = buildResult(false, null, error);
                return;
            }
            snapshot = buildResult(false, null, error);
            resetLocked();
        }
        notifyResult(snapshot);
    }

    private void notifyResult(ResultSnapshot snapshot) {
        if (snapshot == null) {
            return;
        }
        for (CRPRecordingTransListener listener : snapshot.listeners) {
            if (snapshot.success) {
                listener.onTransCompleted(snapshot.fileName, snapshot.result);
            } else {
                listener.onError(snapshot.fileName, snapshot.errorCode);
            }
        }
    }

    /**
     * Caller must hold the lock. Every job field is cleared, while pendingChunks, sessionStart and
     * contentStart are kept.
     */
    private void resetLocked() {
        listeners.clear();
        fileName = null;
        baseTimestamp = 0;
        nandFiles = null;
        nextIndex = 0;
        lastProgress = 0;
        activeCount = 0;
        pendingResult = null;
    }

    private boolean equalsNullable(String left, String right) {
        if (left == null) {
            return right == null;
        }
        return left.equals(right);
    }

    private boolean addListener(CRPRecordingTransListener listener) {
        // Duplicates are found with equals, so one listener is never registered twice.
        if (listeners.contains(listener)) {
            return false;
        }
        listeners.add(listener);
        return true;
    }

    private List<CRPRecordingTransListener> copyListeners() {
        return new ArrayList<>(listeners);
    }

    private void notifyStarting(List<CRPRecordingTransListener> targets, String fileName) {
        for (CRPRecordingTransListener listener : targets) {
            listener.onTransStarting(fileName);
        }
    }

    private void releaseJoin() {
        ResultSnapshot snapshot;
        synchronized (this) {
            if (activeCount > 0) {
                activeCount--;
            }
            // Only the last joiner to release, and only with a result parked, delivers that
            // result.
            if (activeCount != 0 || pendingResult == null) {
                return;
            }
            snapshot = pendingResult;
            resetLocked();
        }
        notifyResult(snapshot);
    }

    private ResultSnapshot buildResult(boolean success, String result, int errorCode) {
        // The listener list is copied, so the snapshot stays deliverable after resetLocked clears
        // the live list.
        return new ResultSnapshot(copyListeners(), fileName, result, success, errorCode);
    }

    private static class ResultSnapshot {
        final List<CRPRecordingTransListener> listeners;
        final String fileName;
        final String result;
        final boolean success;
        final int errorCode;

        ResultSnapshot(List<CRPRecordingTransListener> listeners, String fileName,
                       String result, boolean success, int errorCode) {
            this.listeners = listeners;
            this.fileName = fileName;
            this.result = result;
            this.success = success;
            this.errorCode = errorCode;
        }

        ResultSnapshot withListeners(List<CRPRecordingTransListener> newListeners) {
            return new ResultSnapshot(newListeners, fileName, result, success, errorCode);
        }
    }

    private long parseTimestamp(String fileName) {
        if (fileName == null) return 0;
        String trimmed = fileName.trim();
        int dotIndex = trimmed.lastIndexOf('.');
        // Only a dot after the first character strips an extension; e.g. "42.bin" gives 42, while
        // ".bin" is parsed whole and yields 0.
        String base = dotIndex > 0 ? trimmed.substring(0, dotIndex) : trimmed;
        try {
            return Long.parseLong(base);
        } catch (NumberFormatException e) {
            BleLog.e("StreamOnly parseTimestampFromFilename failed: " + fileName);
            return 0;
        }
    }

    /**
     * Access the session heartbeat controller.
     */
    public HeartbeatController getSession() {
        return session;
    }
}
