/*
 * Maps activation states to the byte codes 0, 1 and 2 and back. getInstance scans the constants in
 * declaration order and returns the first match.
 */
package com.caltenex.ble.conn.type;

public enum CRPActivationState {
    NOT_ACTIVATED((byte) 0),
    ACTIVATING((byte) 1),
    ACTIVATED((byte) 2);

    private final byte value;

    CRPActivationState(byte value) {
        this.value = value;
    }

    /**
     * Returns null for a value that no constant has.
     */
    public static CRPActivationState getInstance(int value) {
        for (CRPActivationState item : values()) {
            // The byte is widened to int here, so 2 matches ACTIVATED, while a value outside 0 to
            // 2, such as 3 or -1, falls through.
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
