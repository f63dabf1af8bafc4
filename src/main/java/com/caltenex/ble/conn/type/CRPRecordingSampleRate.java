/*
 * Codes four sample rates as ints 0 to 3, lowest first; fromValue and getValue convert between
 * code and constant.
 */
package com.caltenex.ble.conn.type;

public enum CRPRecordingSampleRate {
    RATE_8K(0),
    RATE_16K(1),
    RATE_32K(2),
    RATE_44K(3);

    private final int value;

    CRPRecordingSampleRate(int value) {
        this.value = value;
    }

    /**
     * Returns null for a value that no constant has.
     */
    public static CRPRecordingSampleRate fromValue(int value) {
        // The code is an index, not a rate in hertz: fromValue(1) gives RATE_16K, while
        // fromValue(16000) gives null.
        for (CRPRecordingSampleRate item : values()) {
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
