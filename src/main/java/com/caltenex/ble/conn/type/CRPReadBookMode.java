/*
 * Pairs the two read-book modes with their byte, PAGE_UP_DOWN 0 and OTHER 1; getInstance and
 * getValue convert both ways.
 */
package com.caltenex.ble.conn.type;

public enum CRPReadBookMode {
    PAGE_UP_DOWN((byte) 0),
    OTHER((byte) 1);

    private final byte value;

    CRPReadBookMode(byte value) {
        this.value = value;
    }

    /**
     * Returns null for a value that no constant has.
     */
    public static CRPReadBookMode getInstance(int value) {
        // A linear scan over values(): getInstance(0) gives PAGE_UP_DOWN, while 2 gives null.
        for (CRPReadBookMode item : values()) {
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
