/*
 * Codes four recording bitrates as ints 0 to 3, in rising order; fromValue and getValue convert
 * between code and constant.
 */
package com.caltenex.ble.conn.type;

public enum CRPRecordingBitrate {
    BITRATE_16K(0),
    BITRATE_32K(1),
    BITRATE_64K(2),
    BITRATE_128K(3);

    private final int value;

    CRPRecordingBitrate(int value) {
        this.value = value;
    }

    /**
     * Returns null for a value that no constant has.
     */
    public static CRPRecordingBitrate fromValue(int value) {
        // The code is an index, not the rate: fromValue(2) gives BITRATE_64K, while fromValue(64)
        // gives null.
        for (CRPRecordingBitrate item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }

    public int getValue() {
        return value;
    }
}
