/*
 * Downloads one named recording file from a connected BLE device into app-private storage, one
 * chunk at a time, using a single shared instance that acts as a state machine. startDownload
 * takes shared ownership, truncates the output file and asks the device for the size.
 * onFileSizeReceived, onDataPacketInfoReceived and onDataReceived then work through chunk requests
 * of up to 4096 bytes and fold each written byte into a running CRC. After the last byte the CRC
 * is sent, and onTransEndResponse reports completion or an error to the listener. Cancellation,
 * write errors, bad packet info and 30 seconds of silence switch to draining: an end command is
 * sent, late device traffic is swallowed, and the saved error is reported once the device answers
 * or stays quiet for 10 seconds.
 */
package com.caltenex.ring.flashlog;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.caltenex.ble.conn.listener.CRPRecordingTransListener;
import com.caltenex.ble.conn.proxy.BleWriteCharacteristicProxy;
import com.caltenex.ble.log.BleLog;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;

import checksum.CrcUtil;

import com.dravelio.ring.health.meditation.utils.AppContextHolder;

import app.ble.command.RecordingCommands;

/**
 * One shared instance holds all transfer state, so only one download or drain can be in progress
 * at a time.
 */
public class RecordingDownloader {

    private static final int PACKET_MAX_LENGTH = 0x1000; // 4096
    private static final int CRC_INITIAL_SEED = 0xfdda;
    /**
     * Measures inactivity rather than total duration, because every request sent and every
     * accepted response or write re-arms it.
     */
    private static final int TRANSFER_TIMEOUT_MS = 30000;
    /**
     * Draining ends this long after the last late message seen while in DRAINING.
     */
    private static final int DRAIN_TIMEOUT_MS = 10000;

    /**
     * QUERYING_SIZE waits for the size reply. TRANSFERRING covers the chunk requests through to
     * the CRC reply. DRAINING absorbs leftover traffic after a failed or cancelled transfer, and
     * ends back in IDLE.
     */
    private enum TransferState {
        IDLE,
        QUERYING_SIZE,
        TRANSFERRING,
        DRAINING
    }

    private String fileName;
    private long fileSize;
    private long bytesReceived;
    private CRPRecordingTransListener listener;

    private RandomAccessFile outputFile;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable drainTimeoutTask = this::onDrainTimeout;
    private final Runnable transferTimeoutTask = this::onTransferTimeout;
    private boolean cancelled;
    /**
     * Running CRC over the bytes written so far. It restarts from the seed for each download.
     */
    private int crc = CRC_INITIAL_SEED;
    /**
     * Once this is set, packet info and data are ignored and only onTransEndResponse can move the
     * transfer on.
     */
    private boolean crcSent;
    /**
     * Length asked for in the latest chunk request. Packet info must match it, or the file
     * remainder if that is smaller.
     */
    private int requestLength;
    /**
     * Length the device confirmed for the current chunk. It is 0 while packet info is still
     * awaited, which makes computeWritableLength discard data.
     */
    private int packetLength;
    private int packetReceived;
    private boolean awaitingPacketInfo;
    /**
     * Compared against uptime in the timeout callbacks, so a callback that fires before the latest
     * re-arm does nothing.
     */
    private long transferDeadline;
    private long drainDeadline;
    private TransferState state = TransferState.IDLE;
    /**
     * Listener, name and code captured when draining starts, and reported only by finishDrain.
     */
    private CRPRecordingTransListener drainListener;
    private String drainFileName;
    private int drainErrorCode;

    private static class SingletonHolder {
        static final RecordingDownloader instance = new RecordingDownloader();
    }

    public static RecordingDownloader getInstance() {
        return SingletonHolder.instance;
    }

    private RecordingDownloader() {
    }

    /**
     * Both rejection paths report code 3 and leave the running transfer or drain untouched.
     */
    public synchronized void startDownload(String fileName, CRPRecordingTransListener listener) {
        if (state != TransferState.IDLE) {
            BleLog.e("Recording startDownload: busy, current state=" + state);
            if (listener != null) {
                listener.onError(fileName, 3);
            }
            return;
        }
        if (!LogOwnership.acquireOwner(LogOwnership.Owner.RECORDING_FILE)) {
            BleLog.e("Recording startDownload: FDD6 is busy");
            if (listener != null) {
                listener.onError(fileName, 3);
            }
            return;
        }

        this.fileName = fileName;
        this.listener = listener;
        this.fileSize = 0;
        this.bytesReceived = 0;
        this.cancelled = false;
        this.crc = CRC_INITIAL_SEED;
        this.crcSent = false;
        this.requestLength = 0;
        this.packetLength = 0;
        this.packetReceived = 0;
        this.awaitingPacketInfo = false;
        this.state = TransferState.QUERYING_SIZE;

        // On failure, reset releases the ownership acquired above. The listener is copied first
        // because reset clears it.
        if (!openOutputFile(fileName)) {
            CRPRecordingTransListener errorListener = this.listener;
            reset();
            if (errorListener != null) {
                errorListener.onError(fileName, 3);
            }
            return;
        }

        BleLog.i("Recording startDownload: " + fileName);
        byte[] cmd = RecordingCommands.buildQueryFileSize(fileName);
        BleWriteCharacteristicProxy.getInstance().insertBleMessage(cmd);
        armTransferTimeout();
    }

    /**
     * While draining, a late size reply only extends the drain. Otherwise it must match the
     * pending query and file name.
     */
    public synchronized void onFileSizeReceived(long size, String fileName) {
        if (state == TransferState.DRAINING) {
            armDrainTimer();
            BleLog.d("Recording onFileSizeReceived: drain stale response, filename=" + fileName);
            return;
        }
        if (state != TransferState.QUERYING_SIZE || cancelled) {
            BleLog.e("Recording onFileSizeReceived: ignore stale response, state=" + state + ", cancelled=" + cancelled + ", filename=" + fileName);
            return;
        }
        if (!TextUtils.equals(fileName, this.fileName)) {
            BleLog.e("Recording onFileSizeReceived: filename mismatch, expected=" + this.fileName + ", got=" + fileName);
            return;
        }

        // -1 and the 32-bit all-ones value are both treated as a missing file. failTransfer
        // reports code 1 and releases ownership without sending an end command.
        if (size == -1 || size == 0xFFFFFFFFL) {
            BleLog.e("Recording onFileSizeReceived: file not found, filename=" + fileName);
            failTransfer(1);
            return;
        }

        // A size of 0 is accepted here, and requestNextChunk then sends the CRC immediately with
        // the untouched seed.
        this.fileSize = size;
        this.state = TransferState.TRANSFERRING;
        armTransferTimeout();
        BleLog.i("Recording onFileSizeReceived: filename=" + fileName + ", size=" + size);

        CRPRecordingTransListener currentListener = this.listener;
        if (currentListener != null) {
            currentListener.onTransStarting(fileName);
        }
        requestNextChunk();
    }

    /**
     * Accepts the device's length for the chunk just requested only if it equals
     * min(requestLength, remaining). For example, with fileSize 10000 and 8192 already received,
     * only 1808 is accepted.
     */
    public synchronized void onDataPacketInfoReceived(int length, String fileName) {
        if (state == TransferState.DRAINING) {
            armDrainTimer();
            BleLog.d("Recording onDataPacketInfoReceived: drain stale response, filename=" + fileName);
            return;
        }
        if (state != TransferState.TRANSFERRING || cancelled || crcSent) {
            BleLog.e("Recording onDataPacketInfoReceived: ignore stale response, state=" + state + ", cancelled=" + cancelled + ", crcSent=" + crcSent);
            return;
        }
        if (!TextUtils.equals(fileName, this.fileName)) {
            BleLog.e("Recording onDataPacketInfoReceived: filename mismatch");
            return;
        }
        if (!awaitingPacketInfo) {
            BleLog.e("Recording onDataPacketInfoReceived: unexpected packet info, dataSize=" + length);
            return;
        }

        BleLog.d("Recording onDataPacketInfoReceived: dataSize=" + length);
        // A non-positive length aborts through draining with code 3. A positive length that does
        // not match is only logged, and the inactivity timeout decides what happens.
        if (length <= 0) {
            BleLog.e("Recording onDataPacketInfoReceived: invalid dataSize=" + length);
            startDraining(3);
            return;
        }

        long remaining = fileSize - bytesReceived;
        int expectedLength = (int) Math.min(requestLength, remaining);
        if (length != expectedLength) {
            BleLog.e("Recording onDataPacketInfoReceived: ignore mismatched packet info, dataSize=" + length
                    + ", expected=" + expectedLength + ", remaining=" + remaining);
            return;
        }

        // Setting packetLength to a value above zero is what lets onDataReceived start writing.
        packetLength = length;
        packetReceived = 0;
        awaitingPacketInfo = false;
        armTransferTimeout();
    }

    public synchronized void onDataReceived(byte[] data) {
        if (state == TransferState.DRAINING) {
            if (data != null && data.length > 0) {
                BleLog.d("Recording onDataReceived: drain cancelled transfer data, length=" + data.length);
                armDrainTimer();
            }
            return;
        }
        if (state != TransferState.TRANSFERRING || cancelled || crcSent) {
            BleLog.e("Recording onDataReceived: ignore data, state=" + state
                    + ", cancelled=" + cancelled
                    + ", crcSent=" + crcSent);
            return;
        }

        try {
            // If data is null or no file is open, writing is skipped, but the completion check
            // below still runs.
            if (outputFile != null && data != null) {
                // The write is clipped to both the packet remainder and the file remainder. For
                // example, with packetLength 4096, packetReceived 4000 and 200 incoming bytes,
                // only 96 are written and the rest is dropped.
                int writableLength = computeWritableLength(data.length);
                if (writableLength <= 0) {
                    BleLog.e("Recording onDataReceived: discard unexpected data, length=" + data.length
                            + ", received=" + bytesReceived
                            + ", total=" + fileSize
                            + ", packet=" + packetReceived + "/" + packetLength);
                    return;
                }
                outputFile.write(data, 0, writableLength);
                // The CRC is updated only with the bytes actually written, so it always matches
                // the file contents.
                if (writableLength == data.length) {
                    crc = CrcUtil.update(data, crc);
                } else {
                    byte[] trimmed = Arrays.copyOf(data, writableLength);
                    crc = CrcUtil.update(trimmed, crc);
                    BleLog.e("Recording onDataReceived: trim extra data, length=" + data.length + ", writable=" + writableLength);
                }
                bytesReceived += writableLength;
                packetReceived += writableLength;
                armTransferTimeout();

                // Integer percentage capped at 100. For example, 4096 of 10000 bytes gives 409600
                // / 10000 = 40.
                int progress = fileSize > 0 ? (int) Math.min(100, (bytesReceived * 100) / fileSize) : 0;
                BleLog.i("Recording onDataReceived: received=" + bytesReceived + ", total=" + fileSize + ", percent=" + progress + "%");
                CRPRecordingTransListener currentListener = this.listener;
                if (currentListener != null) {
                    currentListener.onTransProgress(fileName, progress);
                }
            }

            // A listener that calls cancel() from onTransProgress re-enters this reentrant monitor
            // and sets cancelled. Stopping here keeps that drain from being followed by another
            // chunk request.
            if (cancelled) {
                BleLog.d("Recording onDataReceived: cancelled");
                return;
            }

            // When the packet is complete, the next chunk is requested if bytes remain. Otherwise
            // the CRC goes out.
            if (packetLength > 0 && packetReceived >= packetLength) {
                packetLength = 0;
                packetReceived = 0;
                if (bytesReceived < fileSize) {
                    requestNextChunk();
                } else {
                    sendCrc(crc, fileName);
                }
            }
        } catch (IOException e) {
            // A failed write aborts through draining, so the device still receives an end command.
            BleLog.e("Recording onDataReceived: write error, " + e.getMessage());
            startDraining(3);
        }
    }

    /**
     * Each chunk asks for up to 4096 bytes at offset bytesReceived. A 10000-byte file is requested
     * as 4096 at 0, 4096 at 4096, then 1808 at 8192.
     */
    private void requestNextChunk() {
        if (state != TransferState.TRANSFERRING || cancelled || crcSent) {
            return;
        }

        long remaining = fileSize - bytesReceived;
        if (remaining <= 0) {
            sendCrc(crc, fileName);
            return;
        }

        int chunkLength = (int) Math.min(PACKET_MAX_LENGTH, remaining);
        requestLength = chunkLength;
        packetLength = 0;
        packetReceived = 0;
        // Packet info is only accepted while this flag is set, which makes it one reply per
        // request.
        awaitingPacketInfo = true;

        byte[] cmd = RecordingCommands.buildRequestData((int) bytesReceived, chunkLength, fileName);
        BleWriteCharacteristicProxy.getInstance().insertBleMessage(cmd);
        armTransferTimeout();
    }

    /**
     * The state and crcSent checks ensure the CRC is sent at most once per download, even though
     * both onDataReceived and requestNextChunk can reach this method.
     */
    private void sendCrc(int crcValue, String fileName) {
        if (!TextUtils.equals(fileName, this.fileName)) {
            BleLog.e("Recording sendCRCResult: filename mismatch");
            return;
        }
        if (state != TransferState.TRANSFERRING || crcSent) {
            return;
        }

        crcSent = true;
        awaitingPacketInfo = false;
        BleLog.i("Recording sendCRCResult: crcCode=" + crcValue + ", filename=" + this.fileName);
        byte[] cmd = RecordingCommands.buildVerifyCrc(crcValue, this.fileName);
        BleWriteCharacteristicProxy.getInstance().insertBleMessage(cmd);
        armTransferTimeout();
    }

    /**
     * While draining, a reply for the same file is the device acknowledging the end command and
     * finishes the drain at once. Any other reply just extends the drain.
     */
    public synchronized void onTransEndResponse(boolean success, String fileName) {
        BleLog.i("Recording onTransEndResponse: success=" + success + ", filename=" + fileName);

        if (state == TransferState.DRAINING) {
            if (TextUtils.equals(fileName, this.fileName)) {
                BleLog.i("Recording onTransEndResponse: finish draining " + fileName);
                finishDrain();
            } else {
                BleLog.e("Recording onTransEndResponse: ignore draining filename mismatch, expected="
                        + this.fileName + ", got=" + fileName);
                armDrainTimer();
            }
            return;
        }

        if (state != TransferState.TRANSFERRING || !crcSent) {
            BleLog.e("Recording onTransEndResponse: ignore stale response, state=" + state
                    + ", crcSent=" + crcSent + ", filename=" + fileName);
            return;
        }

        if (!TextUtils.equals(fileName, this.fileName)) {
            BleLog.e("Recording onTransEndResponse: filename mismatch, expected=" + this.fileName + ", got=" + fileName);
            return;
        }

        // The path is built and the file closed before reset, because reset neither closes the
        // file nor keeps fileName.
        String filePath = getRecordingPath(fileName);
        closeOutputFile();
        CRPRecordingTransListener currentListener = this.listener;
        String completedFileName = this.fileName;
        reset();

        if (currentListener != null) {
            // A reply of false after the CRC is reported as code 2.
            if (success) {
                currentListener.onTransCompleted(completedFileName, filePath);
            } else {
                currentListener.onError(completedFileName, 2);
            }
        }
    }

    /**
     * Ignored when idle or already draining, so repeated cancels cannot overwrite the saved error
     * code 4.
     */
    public synchronized void cancel() {
        if (state == TransferState.IDLE || state == TransferState.DRAINING) {
            return;
        }

        BleLog.i("Recording cancel: " + fileName);
        startDraining(4);
    }

    /**
     * When idle, this only releases ownership. A drain in progress ends immediately with its saved
     * error. An active transfer fails with code 3 and no end command is sent.
     */
    public synchronized void release() {
        if (state == TransferState.IDLE) {
            LogOwnership.releaseOwner(LogOwnership.Owner.RECORDING_FILE);
            return;
        }

        if (state == TransferState.DRAINING) {
            finishDrain();
            return;
        }

        failTransfer(3);
    }

    /**
     * Opening with "rw" and then setting the length to 0 discards anything left from an earlier
     * download with the same name. If the directory cannot be created, the open throws and this
     * returns false.
     */
    private boolean openOutputFile(String fileName) {
        try {
            File dir = new File(AppContextHolder.getContext().getFilesDir(), "recording");
            if (!dir.exists()) {
                dir.mkdirs();
            }

            File outputFile = new File(dir, fileName);
            this.outputFile = new RandomAccessFile(outputFile, "rw");
            this.outputFile.setLength(0);
            return true;
        } catch (Exception e) {
            BleLog.e("Recording prepareOutputFile error: " + e.getMessage());
            return false;
        }
    }

    /**
     * Returns 0 for empty input and while no packet length is confirmed. Otherwise it returns the
     * smallest of the input length, the file remainder and the packet remainder.
     */
    private int computeWritableLength(int length) {
        if (length <= 0 || packetLength <= 0) {
            return 0;
        }

        long remainingFile = fileSize - bytesReceived;
        long remainingPacket = packetLength - packetReceived;
        return (int) Math.max(0, Math.min(length, Math.min(remainingFile, remainingPacket)));
    }

    /**
     * Close errors are ignored. The field is nulled so that later calls do nothing.
     */
    private void closeOutputFile() {
        if (outputFile != null) {
            try {
                outputFile.close();
            } catch (IOException ignore) {
            }
            outputFile = null;
        }
    }

    /**
     * Removing the callback before posting keeps at most one drain callback pending.
     */
    private void armDrainTimer() {
        drainDeadline = SystemClock.uptimeMillis() + DRAIN_TIMEOUT_MS;
        mainHandler.removeCallbacks(drainTimeoutTask);
        mainHandler.postDelayed(drainTimeoutTask, DRAIN_TIMEOUT_MS);
    }

    private void cancelDrainTimer() {
        drainDeadline = 0L;
        mainHandler.removeCallbacks(drainTimeoutTask);
    }

    /**
     * The listener is moved into the drain fields and cleared, so no progress or completion
     * callback reaches it. It hears only the single error from finishDrain. The file is closed
     * here because finishDrain's reset does not close it.
     */
    private void startDraining(int errorCode) {
        if (state == TransferState.IDLE || state == TransferState.DRAINING) {
            return;
        }

        drainListener = listener;
        drainFileName = fileName;
        drainErrorCode = errorCode;
        listener = null;
        cancelled = true;
        awaitingPacketInfo = false;
        cancelTransferTimer();
        closeOutputFile();
        state = TransferState.DRAINING;

        // The end command is sent only when a file name exists. Either way, the drain timer
        // guarantees the drain eventually finishes.
        if (!TextUtils.isEmpty(fileName)) {
            byte[] cmd = RecordingCommands.buildTransEnd(false, fileName);
            BleWriteCharacteristicProxy.getInstance().insertBleMessage(cmd);
        }

        armDrainTimer();
    }

    private void armTransferTimeout() {
        transferDeadline = SystemClock.uptimeMillis() + TRANSFER_TIMEOUT_MS;
        mainHandler.removeCallbacks(transferTimeoutTask);
        mainHandler.postDelayed(transferTimeoutTask, TRANSFER_TIMEOUT_MS);
    }

    private void cancelTransferTimer() {
        transferDeadline = 0L;
        mainHandler.removeCallbacks(transferTimeoutTask);
    }

    /**
     * Runs on the main looper and takes the same monitor as the callbacks before reading state.
     */
    private void onDrainTimeout() {
        synchronized (this) {
            if (state != TransferState.DRAINING) {
                return;
            }

            long now = SystemClock.uptimeMillis();
            if (now < drainDeadline) {
                return;
            }

            drainDeadline = 0L;
            finishDrain();
        }
    }

    /**
     * Only an active query or transfer times out. A silent device leads to draining with code 3.
     */
    private void onTransferTimeout() {
        synchronized (this) {
            if (state != TransferState.QUERYING_SIZE && state != TransferState.TRANSFERRING) {
                return;
            }

            long now = SystemClock.uptimeMillis();
            if (now < transferDeadline) {
                return;
            }

            transferDeadline = 0L;
            BleLog.e("Recording transfer inactivity timeout, state=" + state + ", filename=" + fileName);
            startDraining(3);
        }
    }

    /**
     * Returns every field to its starting value, cancels both timers and releases ownership on
     * every call. Callers must close the output file first.
     */
    private void reset() {
        cancelDrainTimer();
        cancelTransferTimer();
        state = TransferState.IDLE;
        fileName = null;
        fileSize = 0;
        bytesReceived = 0;
        listener = null;
        cancelled = false;
        crc = CRC_INITIAL_SEED;
        crcSent = false;
        requestLength = 0;
        packetLength = 0;
        packetReceived = 0;
        awaitingPacketInfo = false;
        drainListener = null;
        drainFileName = null;
        drainErrorCode = 0;
        LogOwnership.releaseOwner(LogOwnership.Owner.RECORDING_FILE);
    }

    /**
     * The saved values are copied before reset clears them. The listener runs after the state is
     * IDLE, so it may start a new download from inside the callback.
     */
    private void finishDrain() {
        CRPRecordingTransListener currentListener = drainListener;
        String errorFileName = drainFileName;
        int errorCode = drainErrorCode;
        reset();
        if (currentListener != null) {
            currentListener.onError(errorFileName, errorCode);
        }
    }

    /**
     * Unlike startDraining, this sends no end command and skips the drain wait, reporting straight
     * to the live listener.
     */
    private void failTransfer(int errorCode) {
        CRPRecordingTransListener currentListener = listener;
        String currentFileName = fileName;
        closeOutputFile();
        reset();
        if (currentListener != null) {
            currentListener.onError(currentFileName, errorCode);
        }
    }

    /**
     * Matches the directory and name used by openOutputFile.
     */
    private String getRecordingPath(String fileName) {
        return AppContextHolder.getContext().getFilesDir() + "/recording/" + fileName;
    }
}
