/*
 * Maps four display features to the byte codes 0 to 3 and back through a linear scan.
 */
package com.caltenex.ble.conn.type;

public enum CRPDisplayFeature {
    FEATURE_TIME((byte) 0),
    FEATURE_STEPS((byte) 1),
    FEATURE_HR((byte) 2),
    FEATURE_CALORIES((byte) 3);

    private final byte value;

    CRPDisplayFeature(byte value) {
        this.value = value;
    }

    /**
     * Returns null for a value that no constant has.
     */
    public static CRPDisplayFeature getInstance(int value) {
        for (CRPDisplayFeature item : values()) {
            // The int is compared whole, not truncated to a byte, so 3 gives FEATURE_CALORIES but
            // 259 gives null.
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
