/*
 * Pairs the ring light's effects with bytes, OFF 0, BREATHING 1 and FLASHING 2; getInstance and
 * getValue convert both ways.
 */
package com.caltenex.ble.conn.type;

public enum CRPRingLightEffect {
    OFF((byte) 0),
    BREATHING((byte) 1),
    FLASHING((byte) 2);

    private final byte value;

    CRPRingLightEffect(byte value) {
        this.value = value;
    }

    /**
     * Returns null for a value that no constant has.
     */
    public static CRPRingLightEffect getInstance(int value) {
        // getInstance(2) gives FLASHING; an unknown byte gives null rather than OFF.
        for (CRPRingLightEffect item : values()) {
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
