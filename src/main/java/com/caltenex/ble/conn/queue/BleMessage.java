/*
 * Queue entry holding a message type, its payload bytes and an optional success/failure callback,
 * plus a timestamp that can be set only once. The TYPE_* ints classify the operation. The CMD_*
 * bytes serve both as one-byte payloads and as selectors that the proxies map to characteristics.
 */
package com.caltenex.ble.conn.queue;

public class BleMessage {
    public static final int TYPE_CONNECT = 0;
    public static final int TYPE_DISCONNECT = 1;

    public static final int TYPE_READ = 2;
    public static final int TYPE_WRITE = 3;
    public static final int TYPE_NOTIFY = 4;
    public static final int TYPE_INDICATE = 5;

    public static final int TYPE_MTU = 8;
    /**
     * Evaluates to 9, one above TYPE_MTU.
     */
    public static final int TYPE_PRIORITY = TYPE_MTU + 1;


    public static final byte CMD_DAY_DATA = 0x10;
    public static final byte CMD_TOTAL_STEPS = 0x11;
    public static final byte CMD_DETAIL_STEPS = 0x12;
    public static final byte CMD_SLEEP_DATA = 0x13;
    public static final byte CMD_STATUS = 0x14;
    public static final byte CMD_TYPE_32 = 0x20;
    public static final int TYPE_BATCH = 0x30;

    private final int type;
    private final byte[] data;
    private final Callback callback;
    private long timestamp;

    public BleMessage(int type, byte[] data) {
        this(type, data, null);
    }

    public byte[] getData() {
        return data;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getType() {
        return type;
    }

    public Callback getCallback() {
        return callback;
    }

    public BleMessage(int type, byte[] data, Callback callback) {
        this.type = type;
        this.data = data;
        this.callback = callback;
    }

    /**
     * Package-private and write-once: once the timestamp is nonzero it is kept, so stamping the
     * same message again leaves the first value, and stamping with 0 leaves it unset.
     */
    void setTimestamp(long timestamp) {
        if (this.timestamp == 0) {
            this.timestamp = timestamp;
        }
    }

    public interface Callback {
        void onSuccess();

        void onFailure();
    }
}
