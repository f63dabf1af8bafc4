/*
 * First-in, first-out store of pending BleMessage entries: enqueue appends at the tail and dequeue
 * removes from the head, returning null when empty. Every access to the list goes through this
 * object's monitor.
 */
package com.caltenex.ble.conn.queue;

import com.caltenex.ble.log.BleLog;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 消息队列类。该类主要用于存放排队等待消息
 */
public class MessageQueue {

    private LinkedList<BleMessage> pending;

    public MessageQueue() {
        pending = new LinkedList<>();
    }

    public synchronized void enqueue(BleMessage message) {
        // Null messages are dropped silently and never queued.
        if (message == null) {
            return;
        }

        pending.addLast(message);
        BleLog.d("message queue size: " + pending.size());
    }

    public synchronized BleMessage dequeue() {
        if (hasPending()) {
            return pending.removeFirst();
        } else {
            return null;
        }
    }

    public boolean hasPending() {
        synchronized (this) {
            return pending.size() > 0;
        }
    }

    public synchronized int size() {
        return pending.size();
    }

    public void clearWithCallbacks() {
        // Entries are copied and cleared under the lock, then failure callbacks run outside it so
        // slow callbacks do not block other threads using the queue; a callback that throws is
        // logged and the rest still run.
        ArrayList<BleMessage> queued;
        synchronized (this) {
            queued = new ArrayList<>(pending);
            pending.clear();
        }

        for (BleMessage bleMessage : queued) {
            BleMessage.Callback callback = bleMessage.getCallback();
            if (callback != null) {
                try {
                    callback.onFailure();
                } catch (RuntimeException exc) {
                    BleLog.e("queued write failure callback failed: " + exc.getMessage());
                }
            }
        }
    }
}
