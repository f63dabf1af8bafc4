/*
 * Singleton that writes one message at a time to a GATT characteristic, split into chunks no
 * longer than the MTU payload. sendMessage claims the single write slot, writeCharacteristic sends
 * the next chunk and arms a 5-second timeout, and onCharacteristicWrite advances the offset and
 * sends again until nothing remains. Completion or a non-fatal failure resets the state, notifies
 * the caller's callback and tells the message queue to move on after 60 ms. Fatal failures instead
 * abort the pending queued messages and disconnect. The insert methods only hand messages to the
 * queue manager, tagged with a type number.
 */
package com.caltenex.ble.conn.proxy;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.caltenex.ble.conn.callback.CRPRemoteControlStateCallback;
import com.caltenex.ble.conn.callback.CRPShutDownCallback;
import com.caltenex.ble.conn.queue.BleMessage;
import com.caltenex.ble.conn.queue.BleMessageQueueManage;
import com.caltenex.ble.log.BleLog;
import com.caltenex.ble.util.ByteUtils;

import device.GattServices;
import handler.HandlerUtils;
import mtu.MtuManager;
import ble.session.BleSession;

/**
 * The type Ble write characteristic proxy.
 */
public class BleWriteCharacteristicProxy extends BaseBleProxy {

    /**
     * Delay before the queue manager is told the current message is handled, after success or a
     * non-fatal failure.
     */
    private static final long SORT_DELAY_MILLIS = 60;
    /**
     * Time allowed for each chunk's write callback; when it runs out, the write fails and the link
     * is dropped.
     */
    private static final long WRITE_CALLBACK_TIMEOUT_MILLIS = 5000;

    /**
     * Whole message being written; null whenever no write is active.
     */
    private byte[] mWriteBytes = null;
    /**
     * Command byte that picks the target characteristic: -15 upgrade, -14 watch face, any other
     * value the command characteristic.
     */
    private byte mWriteCmd;
    /**
     * True while the write slot is free; sendMessage refuses new writes while it is false.
     */
    private boolean writeCompleted = true;
    /**
     * Offset in mWriteBytes of the next chunk, advanced only after a successful write callback.
     */
    private int mWriteIndex;
    /**
     * Length of the chunk awaiting its callback, or 0 when none; a non-zero value stops
     * writeCharacteristic from sending another chunk.
     */
    private int mPendingChunkLength;
    /**
     * Id of the active write, used in logs and to match timeouts; 0 when idle or when the caller
     * gave none.
     */
    private long mSequenceId;
    private BleMessage.Callback mWriteCallback;
    /**
     * Timeout task for the chunk in flight, kept so it can be removed from the scheduler.
     */
    private Runnable mWriteTimeoutRunnable;
    private CRPRemoteControlStateCallback remoteControlStateCallback;
    private CRPShutDownCallback shutDownCallback;
    /**
     * Number of completed writes, raised in characteristicWriteComplete and settable from outside.
     */
    private int writeCmdCount = 0;
    /**
     * Runs the delayed queue notifications and the timeouts; defaults to HandlerScheduler.
     */
    private final Scheduler scheduler;

    /**
     * The type Instance holder.
     */
    private static class InstanceHolder {
        /**
         * Holder idiom: the JVM builds the instance on the first getInstance call, once and
         * thread-safely, during class initialisation.
         */
        private static final BleWriteCharacteristicProxy instance = new BleWriteCharacteristicProxy();
    }

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static BleWriteCharacteristicProxy getInstance() {
        return InstanceHolder.instance;
    }

    private BleWriteCharacteristicProxy() {
        this(new HandlerScheduler());
    }

    /**
     * Package-private constructor so a different Scheduler can replace the handler-based one.
     */
    BleWriteCharacteristicProxy(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    /**
     * Insert ble message.
     *
     * @param bytes the bytes
     */
    public void insertBleMessage(byte[] bytes) {
        insertMessage(bytes, 0);
    }

    public void insertBleMessage(byte[] bytes, BleMessage.Callback writeCallback) {
        insertMessage(bytes, 0, writeCallback);
    }

    /**
     * Insert ota message.
     * @param bytes the bytes
     */
    public void insertOtaMessage(byte[] bytes) {
        insertMessage(bytes, 1);
    }

    public void insertOtaMessage(byte[] bytes, BleMessage.Callback writeCallback) {
        insertMessage(bytes, 1, writeCallback);
    }

    /**
     * Insert wacth face message.
     * @param bytes the bytes
     */
    public void insertWatchFaceMessage(byte[] bytes) {
        insertMessage(bytes, 2);
    }


    /**
     * Insert Notification Message.
     *
     * @param bytes the bytes
     */
    public void insertNotificationMessage(byte[] bytes) {
        insertMessage(bytes, 8);
    }

    /**
     * Insert Shutter Message.
     *
     * @param bytes the bytes
     */
    public void insertShutterMessage(byte[] bytes) {
        insertMessage(bytes, 9);
    }

    /**
     * The type numbers 0, 1, 2, 8 and 9 used above go unchanged into BleMessage; the queue manager
     * decides what they mean.
     */
    private void insertMessage(byte[] bytes, int type) {
        insertMessage(bytes, type, null);
    }

    private void insertMessage(byte[] bytes, int type, BleMessage.Callback writeCallback) {
        // Empty input is never queued; any callback gets onFailure at once.
        if (ByteUtils.isEmpty(bytes)) {
            notifyWriteFailed(writeCallback);
            return;
        }

        BleMessage bleMessage = new BleMessage(type, bytes, writeCallback);
        BleMessageQueueManage.getInstance().insert(bleMessage);
    }

    /**
     * Send update message.
     *
     * @param bytes the bytes
     */
    public void sendUpgradeMessage(byte[] bytes) {
        // -15 routes the chunks to the upgrade characteristic in getWriteCharacteristic.
        sendMessage(bytes, (byte) -15);
    }

    public void sendUpgradeMessage(byte[] bytes, long sequenceId, BleMessage.Callback writeCallback) {
        sendMessage(bytes, (byte) -15, sequenceId, writeCallback);
    }

    /**
     * Send wacth face message.
     * @param bytes the bytes
     */
    public void sendWacthFaceMessage(byte[] bytes) {
        // -14 routes the chunks to the watch face characteristic.
        sendMessage(bytes, (byte) -14);
    }

    /**
     * Send ble message.
     *
     * @param bytes the bytes
     */
    public void sendBleMessage(byte[] bytes) {
        sendBleMessage(bytes, 0, null);
    }

    public void sendBleMessage(byte[] bytes, long sequenceId, BleMessage.Callback writeCallback) {
        // The command byte is read from index 4, so a frame shorter than 5 bytes throws
        // ArrayIndexOutOfBoundsException here.
        sendMessage(bytes, bytes[4], sequenceId, writeCallback);
    }

    private void sendMessage(byte[] bytes, byte cmd) {
        sendMessage(bytes, cmd, 0, null);
    }

    private synchronized void sendMessage(byte[] bytes, byte cmd, long sequenceId, BleMessage.Callback writeCallback) {
        BleLog.d("writeCompleted: " + writeCompleted);
        // Only one write runs at a time; a second caller gets onFailure rather than being queued,
        // and the active write is left as it is.
        if (!writeCompleted) {
            BleLog.e("reject concurrent write: sequence=" + sequenceId + ", activeSequence=" + mSequenceId);
            notifyWriteFailed(writeCallback);
            return;
        }

        // Context is stored before writeCompleted turns false, so writeCharacteristic passes its
        // guard with full state.
        mWriteCmd = cmd;
        mSequenceId = sequenceId;
        mWriteCallback = writeCallback;
        BleLog.i("start ble write: sequence=" + mSequenceId + ", cmd=" + mWriteCmd);
        mWriteBytes = bytes;
        writeCompleted = false;
        // Sends the first chunk; every later chunk is driven by onCharacteristicWrite.
        writeCharacteristic();
    }

    /**
     * Message write comolete.
     */
    public void messageWriteComolete() {
        // Cancels any active write: captures its sequence and callback, resets state, then calls
        // onFailure. When idle the callback is null and nothing is notified. The queue is not told
        // to proceed here.
        long sequenceId = mSequenceId;
        BleMessage.Callback writeCallback = mWriteCallback;
        resetWriteState();
        if (sequenceId != 0) {
            BleLog.i("cancel active ble write: sequence=" + sequenceId);
        }
        notifyWriteFailed(writeCallback);
    }

    /**
     * on characteristic write.
     *
     * @param status status
     */
    public synchronized void onCharacteristicWrite(int status) {
        // Callbacks that arrive after a reset, such as after a timeout or a cancel, are dropped so
        // they cannot advance a later write.
        if (writeCompleted || mWriteBytes == null) {
            BleLog.i("ignore stale characteristic write callback: status=" + status);
            return;
        }

        // The chunk's timer is removed before the status is checked, so it is gone on both success
        // and failure.
        cancelWriteTimeout();
        if (status == BluetoothGatt.GATT_SUCCESS) {
            // A success with no chunk outstanding does not match anything sent, so it is treated
            // as fatal.
            if (mPendingChunkLength <= 0) {
                BleLog.e("invalid write callback without pending chunk: sequence=" + mSequenceId);
                failCurrentWrite("missing_pending_chunk", true);
                return;
            }
            // Example: a 50-byte message with a 20-byte payload limit sends offsets 0, 20 and 40
            // with chunks of 20, 20 and 10; at offset 50 the next call finds length 0 and
            // completes.
            mWriteIndex += mPendingChunkLength;
            mPendingChunkLength = 0;
            writeCharacteristic();
        } else {
            // A GATT error status fails only this write; the queue resumes after the delay and the
            // link stays up.
            failCurrentWrite("gatt_status_" + status, false);
        }
    }

    /**
     * remote control state callback.
     *
     * @param callback callback
     */
    public void setRemoteControlStateCallback(CRPRemoteControlStateCallback callback) {
        this.remoteControlStateCallback = callback;
    }


    /**
     * Set shut down callback.
     * @param shutDownCallback
     */
    public void setShutDownCallback(CRPShutDownCallback shutDownCallback) {
        this.shutDownCallback = shutDownCallback;
    }

    /**
     * Gets writeCmd count.
     *
     * @return the writeCmd count
     */
    public int getWriteCmdCount() {
        return writeCmdCount;
    }

    /**
     * Sets write cmd count.
     *
     * @param writeCmdCount the write cmd count
     */
    public void setWriteCmdCount(int writeCmdCount) {
        this.writeCmdCount = writeCmdCount;
    }

    @SuppressLint("MissingPermission")
    private synchronized void writeCharacteristic() {
        // Nothing to send while idle or while a chunk still awaits its callback; this keeps at
        // most one chunk in flight.
        if (writeCompleted || mWriteBytes == null || mPendingChunkLength != 0) {
            return;
        }

        // Remaining bytes, capped at the MTU payload length.
        int length = mWriteBytes.length - mWriteIndex;
        int maxLength = MtuManager.getMaxPayloadLength();
        if (length > maxLength) {
            length = maxLength;
        } else if (length <= 0) {
            characteristicWriteComplete();
            return;
        }

        BluetoothGattCharacteristic characteristic = getWriteCharacteristic();
        BluetoothGatt gatt = BleSession.getInstance().getGatt();
        // A missing characteristic or connection is fatal: pending queued messages are aborted and
        // a disconnect is requested.
        if (characteristic == null || gatt == null) {
            BleLog.d("characteristic = " + characteristic + ", gatt = " + gatt);
            failCurrentWrite("missing_gatt_or_characteristic", true);
            return;
        }
        // The chunk is copied into its own array because setValue takes the whole array.
        byte[] bytes = new byte[length];
        System.arraycopy(mWriteBytes, mWriteIndex, bytes, 0, length);
        characteristic.setValue(bytes);

        // Protocol V1 writes without response; otherwise the characteristic keeps its current
        // write type.
        if (BleSession.getInstance().isProtocolV1()) {
            characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        }
        BleLog.i("writeCharacteristic WriteType: " + characteristic.getWriteType());

        boolean writeStarted = gatt.writeCharacteristic(characteristic);
        BleLog.i("writeCharacteristic: sequence=" + mSequenceId + ", offset=" + mWriteIndex + ", length=" + length + ", accepted=" + writeStarted);
        // If the stack refuses to start the write, this write fails but the link is kept.
        if (!writeStarted) {
            failCurrentWrite("gatt_rejected", false);
            return;
        }
        // The pending length is set only after the stack accepts the write. The timer is keyed by
        // sequence and offset, so a stale timer from an earlier chunk cannot fail a later one.
        mPendingChunkLength = length;
        scheduleWriteTimeout(mSequenceId, mWriteIndex);
    }

    /**
     * Sequence, bytes and callback are captured before the reset clears them. The slot is freed
     * before anyone is notified, so a callback may start a new write. The queue is then told to
     * proceed after 60 ms.
     */
    private void characteristicWriteComplete() {
        long sequenceId = mSequenceId;
        byte[] writeBytes = mWriteBytes;
        BleMessage.Callback writeCallback = mWriteCallback;
        resetWriteState();
        writeCmdCount++;
        notifySpecialCommandSuccess(writeBytes);
        BleLog.i("complete ble write: sequence=" + sequenceId);
        notifyWriteCompleted(writeCallback);
        scheduleMessageHandleComplete();
    }

    private void notifySpecialCommandSuccess(byte[] writeBytes) {
        // Bytes 4 and 5 are compared below, so a message needs at least 6 bytes.
        if (writeBytes == null || writeBytes.length <= 5) {
            return;
        }
        // Each one-shot callback fires on the first completed write whose bytes 4 and 5 match its
        // pair, 1 and 35 or 3 and 1, and is then cleared so it fires only once.
        if (remoteControlStateCallback != null
                && writeBytes[4] == 1
                && writeBytes[5] == 35) {
            remoteControlStateCallback.onSendSuccess();
            remoteControlStateCallback = null;
        } else if (shutDownCallback != null
                && writeBytes[4] == 3
                && writeBytes[5] == 1) {
            shutDownCallback.onSuccess();
            shutDownCallback = null;
        }
    }

    private BluetoothGattCharacteristic getWriteCharacteristic() {
        GattServices gattServices = getDeviceServices();
        // A null services object gives a null characteristic, which writeCharacteristic treats as
        // fatal.
        if (gattServices == null) {
            return null;
        }
        if (mWriteCmd == -15) {
            return gattServices.getUpgradeCharacteristic();
        } else if (mWriteCmd == -14) {
            return gattServices.getWatchFaceCharacteristic();
        } else {
            return gattServices.getCommandCharacteristic();
        }
    }

    /**
     * A RuntimeException thrown by caller code is logged and swallowed, so it does not escape into
     * the write flow.
     */
    private void notifyWriteCompleted(BleMessage.Callback writeCallback) {
        if (writeCallback != null) {
            try {
                writeCallback.onSuccess();
            } catch (RuntimeException e) {
                BleLog.e("write completion callback failed: " + e.getMessage());
            }
        }
    }

    private void notifyWriteFailed(BleMessage.Callback writeCallback) {
        if (writeCallback != null) {
            try {
                writeCallback.onFailure();
            } catch (RuntimeException e) {
                BleLog.e("write failure callback failed: " + e.getMessage());
            }
        }
    }

    /**
     * Lets the queue manager send its next message once SORT_DELAY_MILLIS has passed.
     */
    private void scheduleMessageHandleComplete() {
        scheduler.postDelayed(() -> BleMessageQueueManage.getInstance().messageHandleComplete(), SORT_DELAY_MILLIS);
    }

    /**
     * Any earlier timer is removed first, so only one timeout is outstanding.
     */
    private synchronized void scheduleWriteTimeout(long sequenceId, int offset) {
        cancelWriteTimeout();
        mWriteTimeoutRunnable = () -> onWriteTimeout(sequenceId, offset);
        scheduler.postDelayed(mWriteTimeoutRunnable, WRITE_CALLBACK_TIMEOUT_MILLIS);
    }

    private synchronized void cancelWriteTimeout() {
        if (mWriteTimeoutRunnable != null) {
            scheduler.removeCallbacks(mWriteTimeoutRunnable);
            mWriteTimeoutRunnable = null;
        }
    }

    /**
     * Acts only if the same write is still waiting on the same chunk; if the offset has moved or a
     * new write began, it does nothing.
     */
    private synchronized void onWriteTimeout(long sequenceId, int offset) {
        if (writeCompleted || mWriteBytes == null
                || mSequenceId != sequenceId || mWriteIndex != offset
                || mPendingChunkLength <= 0) {
            return;
        }
        mWriteTimeoutRunnable = null;
        failCurrentWrite("write_callback_timeout", true);
    }

    /**
     * Fatal reasons (missing GATT or characteristic, missing pending chunk, callback timeout)
     * abort the queue and disconnect. A GATT error status or a refused write instead resumes the
     * queue after the delay.
     */
    private synchronized void failCurrentWrite(String reason, boolean disconnect) {
        long sequenceId = mSequenceId;
        BleMessage.Callback writeCallback = mWriteCallback;
        resetWriteState();
        BleLog.e("ble write failed: sequence=" + sequenceId + ", reason=" + reason);
        notifyWriteFailed(writeCallback);
        if (disconnect) {
            BleMessageQueueManage.getInstance().abortPendingMessages(reason);
            disconnect();
        } else {
            scheduleMessageHandleComplete();
        }
    }

    /**
     * Clears all per-write state and the timer, then frees the slot. The one-shot callbacks and
     * writeCmdCount are left unchanged.
     */
    private synchronized void resetWriteState() {
        cancelWriteTimeout();
        mWriteBytes = null;
        mWriteIndex = 0;
        mPendingChunkLength = 0;
        mSequenceId = 0;
        mWriteCallback = null;
        writeCompleted = true;
    }

    /**
     * Delayed-execution seam that the package-private constructor can replace.
     */
    interface Scheduler {
        void postDelayed(Runnable runnable, long delayMillis);
        void removeCallbacks(Runnable runnable);
    }

    /**
     * Default scheduler, delegating to HandlerUtils.
     */
    private static class HandlerScheduler implements Scheduler {
        @Override
        public void postDelayed(Runnable runnable, long delayMillis) {
            HandlerUtils.postDelayed(runnable, delayMillis);
        }
        @Override
        public void removeCallbacks(Runnable runnable) {
            HandlerUtils.removeCallbacks(runnable);
        }
    }

}
