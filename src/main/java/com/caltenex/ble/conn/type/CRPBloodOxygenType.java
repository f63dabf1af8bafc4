/*
 * Maps blood oxygen support kinds to the byte codes 0 to 2 and back through a linear scan.
 */
package com.caltenex.ble.conn.type;

public enum CRPBloodOxygenType {
    NOT_SUPPORT((byte) 0),
    SLEEP_OXYGEN((byte) 1),
    TIMING_OXYGEN((byte) 2);

    private final byte value;

    CRPBloodOxygenType(byte value) {
        this.value = value;
    }

    /**
     * Returns null for a value that no constant has.
     */
    public static CRPBloodOxygenType getInstance(int value) {
        for (CRPBloodOxygenType item : values()) {
            // The byte is widened to int for this test, so 1 gives SLEEP_OXYGEN, while 258 matches
            // nothing because the int is not cut down to a byte first.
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
