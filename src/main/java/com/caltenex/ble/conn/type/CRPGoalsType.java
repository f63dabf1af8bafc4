package com.caltenex.ble.conn.type;

/**
 * A goal kind. The value is the workout goal code of training commands and records; daily goal
 * reports number the kinds they have on their own scale (dailyValue, -1 where a kind has none).
 */
public enum CRPGoalsType {
    NOT_GOALS((byte) 0, -1),
    DISTANCE((byte) 1, 3),
    TIME((byte) 2, 2),
    CALORIES((byte) 3, 1),
    PACE((byte) 4, -1),
    STEPS((byte) 5, 0);

    private final byte value;
    private final int dailyValue;

    CRPGoalsType(byte value, int dailyValue) {
        this.value = value;
        this.dailyValue = dailyValue;
    }

    /**
     * Looks a value up on the workout scale when training is true, else on the daily scale.
     * Returns null for a value that no constant has.
     */
    public static CRPGoalsType getInstance(int value, boolean training) {
        for (CRPGoalsType type : values()) {
            if ((training ? type.value : type.dailyValue) == value) {
                return type;
            }
        }
        return null;
    }

    public byte getValue() {
        return value;
    }
}
