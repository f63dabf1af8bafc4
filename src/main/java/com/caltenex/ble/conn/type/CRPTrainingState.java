/*
 * Pairs five training states with bytes 0 to 4, IDLE, TRAINING, PAUSE, RESUME and END; getInstance
 * and getValue convert both ways.
 */
package com.caltenex.ble.conn.type;

public enum CRPTrainingState {
    IDLE((byte) 0),
    TRAINING((byte) 1),
    PAUSE((byte) 2),
    RESUME((byte) 3),
    END((byte) 4);

    private final byte value;

    CRPTrainingState(byte value) {
        this.value = value;
    }

    /**
     * Returns null for a value that no constant has.
     */
    public static CRPTrainingState getInstance(int value) {
        // getInstance(3) gives RESUME; 5 or any other unlisted value gives null.
        for (CRPTrainingState item : values()) {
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
