/*
 * Pairs five remote-control modes with bytes 0 to 4, from PPT to SHORT_VIDEO; getInstance and
 * getValue convert between byte and constant.
 */
package com.caltenex.ble.conn.type;

public enum CRPRemoteControlType {
    PPT((byte) 0),
    CAMERA((byte) 1),
    PLAYER((byte) 2),
    READER((byte) 3),
    SHORT_VIDEO((byte) 4);

    private final byte value;

    CRPRemoteControlType(byte value) {
        this.value = value;
    }

    /**
     * Returns null for a value that no constant has.
     */
    public static CRPRemoteControlType getInstance(int value) {
        // getInstance(3) gives READER and 5 gives null; a signed byte passed without masking still
        // matches, since every code is below 128.
        for (CRPRemoteControlType item : values()) {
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
