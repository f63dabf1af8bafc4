package com.caltenex.ble.conn.type;

public enum CRPBloodOxygenType {
    SINGLE((byte) 0),
    CONTINUOUS((byte) 1);

    private final byte value;

    CRPBloodOxygenType(byte value) {
        this.value = value;
    }

    /**
     * Returns null for a value that no constant has.
     */
    public static CRPBloodOxygenType getInstance(int value) {
        for (CRPBloodOxygenType item : values()) {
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
