/*
 * Pairs four recording modes with int codes 0 to 3 and converts codes back to modes.
 */
package com.caltenex.ble.conn.type;

public enum CRPRecordingMode {
    /**
     * 会议
     */
    MEETING(0),
    /**
     * 通话
     */
    CALL(1),
    /**
     * 通用
     */
    GENERAL(2),
    /**
     * 近端
     */
    CLOSE_RANGE(3);

    private final int value;

    CRPRecordingMode(int value) {
        this.value = value;
    }

    /**
     * Linear scan of values(); any code outside 0 to 3, such as 4, yields null.
     */
    public static CRPRecordingMode getInstance(int value) {
        for (CRPRecordingMode mode : CRPRecordingMode.values()) {
            if (mode.value == value) {
                return mode;
            }
        }
        return null;
    }

    public int getValue() {
        return value;
    }
}
