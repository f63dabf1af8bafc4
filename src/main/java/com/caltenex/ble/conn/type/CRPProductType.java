/*
 * Pairs two product types with their byte, BAND 0 and SCREENLESS_BAND 1; getInstance and getValue
 * convert between them.
 */
package com.caltenex.ble.conn.type;

public enum CRPProductType {
    BAND((byte) 0),
    SCREENLESS_BAND((byte) 1);

    private final byte value;

    CRPProductType(byte value) {
        this.value = value;
    }

    /**
     * Returns null for a value that no constant has.
     */
    public static CRPProductType getInstance(int value) {
        // The int is compared with the widened byte, so getInstance(1) gives SCREENLESS_BAND.
        for (CRPProductType item : values()) {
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
