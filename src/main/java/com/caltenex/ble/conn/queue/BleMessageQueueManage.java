package com.caltenex.ble.conn.queue;

import com.caltenex.ble.conn.proxy.BleWriteCharacteristicProxy;
import com.caltenex.ble.conn.proxy.StepsProxy;
import com.caltenex.ble.log.BleLog;

/**
 * Runs the GATT operations one at a time: a message is taken from the queue only when the
 * previous one has been handled (messageHandleComplete). Writes go to the write proxy, one-byte
 * read requests to the session's read handler.
 */
public class BleMessageQueueManage {
    private static final BleMessageQueueManage INSTANCE = new BleMessageQueueManage();

    private final MessageQueue queue = new MessageQueue();
    private StepsProxy characteristicRead;
    private boolean busy;
    private boolean mtuRequestsBlocked;
    private boolean mtuRequestPending;
    private long sequence;

    public static BleMessageQueueManage getInstance() {
        return INSTANCE;
    }

    private BleMessageQueueManage() {
    }

    public void setCharacteristicRead(StepsProxy characteristicRead) {
        this.characteristicRead = characteristicRead;
    }

    public void insert(BleMessage message) {
        queue.enqueue(message);
        next();
    }

    /**
     * The message in flight is done; the next one starts.
     */
    public void messageHandleComplete() {
        synchronized (this) {
            busy = false;
        }
        next();
    }

    /**
     * While blocked (the initial MTU exchange and notification setup), queued messages wait.
     */
    public void setQueuedMtuRequestsBlocked(boolean blocked) {
        synchronized (this) {
            mtuRequestsBlocked = blocked;
        }
        if (!blocked) {
            next();
        }
    }

    /**
     * True once for an MTU request that the queue had in flight.
     */
    public synchronized boolean consumeMtuRequestPending() {
        boolean pending = mtuRequestPending;
        mtuRequestPending = false;
        return pending;
    }

    /**
     * Forgets the message in flight, and ends its write if one is still going; queued messages
     * stay.
     */
    public void reset() {
        BleWriteCharacteristicProxy.getInstance().messageWriteComolete();
        synchronized (this) {
            busy = false;
            mtuRequestPending = false;
        }
    }

    /**
     * Drops the queued messages without telling their callbacks.
     */
    public void clear() {
        while (queue.dequeue() != null) {
            // dropped
        }
    }

    /**
     * Drops the queued messages and fails their callbacks.
     */
    public void abortPendingMessages(String reason) {
        BleLog.i("abort queued messages: reason=" + reason + ", count=" + queue.size());
        queue.clearWithCallbacks();
    }

    private void next() {
        BleMessage message;
        synchronized (this) {
            if (busy || mtuRequestsBlocked) {
                return;
            }
            message = queue.dequeue();
            if (message == null) {
                return;
            }
            busy = true;
            message.setTimestamp(System.currentTimeMillis());
        }
        handle(message);
    }

    private void handle(BleMessage message) {
        byte[] data = message.getData();
        switch (message.getType()) {
            case BleMessage.TYPE_WRITE:
                // One-byte read requests from the read handler
                if (characteristicRead == null || data == null || data.length == 0) {
                    messageHandleComplete();
                } else {
                    characteristicRead.readByType(data[0]);
                }
                break;
            case 2:
                BleWriteCharacteristicProxy.getInstance().sendWacthFaceMessage(data);
                break;
            default:
                long sequenceId;
                synchronized (this) {
                    sequenceId = ++sequence;
                }
                if (message.getType() == 1) {
                    BleWriteCharacteristicProxy.getInstance().sendUpgradeMessage(data, sequenceId, message.getCallback());
                } else {
                    BleWriteCharacteristicProxy.getInstance().sendBleMessage(data, sequenceId, message.getCallback());
                }
                break;
        }
    }
}
