/*
 * Codes the recording state as an int, NONE 0, RECORDING 1 and PAUSED 2; fromValue and getValue
 * convert both ways.
 */
package com.caltenex.ble.conn.type;

public enum CRPRecordingState {
    NONE(0),
    RECORDING(1),
    PAUSED(2);

    private final int value;

    CRPRecordingState(int value) {
        this.value = value;
    }

    /**
     * Returns null for a value that no constant has.
     */
    public static CRPRecordingState fromValue(int value) {
        // fromValue(2) gives PAUSED; a code below 0 or above 2 gives null.
        for (CRPRecordingState item : values()) {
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
