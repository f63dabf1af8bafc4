/*
 * Pairs the RF power levels with bytes, LOW 0 and HIGH 1; getInstance and getValue convert both
 * ways.
 */
package com.caltenex.ble.conn.type;

public enum CRPRFPower {
    LOW((byte) 0),
    HIGH((byte) 1);

    private final byte value;

    CRPRFPower(byte value) {
        this.value = value;
    }

    /**
     * Returns null for a value that no constant has.
     */
    public static CRPRFPower getInstance(int value) {
        // getInstance(1) gives HIGH; 2 or any other value gives null.
        for (CRPRFPower item : values()) {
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
