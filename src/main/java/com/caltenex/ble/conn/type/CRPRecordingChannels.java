/*
 * Codes the channel layout as an int, MONO 0 and STEREO 1; fromValue and getValue convert both
 * ways.
 */
package com.caltenex.ble.conn.type;

public enum CRPRecordingChannels {
    MONO(0),
    STEREO(1);

    private final int value;

    CRPRecordingChannels(int value) {
        this.value = value;
    }

    /**
     * Returns null for a value that no constant has.
     */
    public static CRPRecordingChannels fromValue(int value) {
        // fromValue(1) gives STEREO; a channel count such as 2 is not a code and gives null.
        for (CRPRecordingChannels item : values()) {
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
