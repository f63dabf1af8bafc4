/*
 * Pairs two temperature kinds with bytes, SLEEP_TEMP 0 and TIMING_TEMP 1; getInstance and getValue
 * convert both ways.
 */
package com.caltenex.ble.conn.type;

public enum CRPTempType {
    SLEEP_TEMP((byte) 0),
    TIMING_TEMP((byte) 1);

    private final byte value;

    CRPTempType(byte value) {
        this.value = value;
    }

    /**
     * Returns null for a value that no constant has.
     */
    public static CRPTempType getInstance(int value) {
        // getInstance(1) gives TIMING_TEMP; any value other than 0 or 1 gives null.
        for (CRPTempType item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }

    public byte getValue() {
        return value;
    }
}
