/*
 * Pairs four vibration levels with bytes 0 to 3, from OFF up to STRONG; getInstance and getValue
 * convert both ways.
 */
package com.caltenex.ble.conn.type;

public enum CRPVibrationLevel {
    OFF((byte) 0),
    WEAK((byte) 1),
    MEDIUM((byte) 2),
    STRONG((byte) 3);

    private final byte value;

    CRPVibrationLevel(byte value) {
        this.value = value;
    }

    /**
     * Returns null for a value that no constant has.
     */
    public static CRPVibrationLevel getInstance(int value) {
        // getInstance(0) gives OFF and 3 gives STRONG; 4 or above gives null.
        for (CRPVibrationLevel item : values()) {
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
