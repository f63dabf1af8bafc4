/*
 * Codes the recording format as an int, PCM 0 and OPUS 1; fromValue and getValue convert both
 * ways.
 */
package com.caltenex.ble.conn.type;

public enum CRPRecordingFormat {
    PCM(0),
    OPUS(1);

    private final int value;

    CRPRecordingFormat(int value) {
        this.value = value;
    }

    /**
     * Returns null for a value that no constant has.
     */
    public static CRPRecordingFormat fromValue(int value) {
        // fromValue(1) gives OPUS; any code other than 0 or 1 gives null.
        for (CRPRecordingFormat item : values()) {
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
