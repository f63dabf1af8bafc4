package com.caltenex.ble.conn.type;

/**
 * A goal kind. The value is the workout goal code of training commands and records. The ring's
 * goal-reached reports number the kinds on two other scales, the same ones the app answers them
 * with: one for workouts (trainingValue) and one for the daily goals (dailyValue); NONE where a
 * kind has no code.
 */
public enum CRPGoalsType {
    NOT_GOALS((byte) 0, Code.NONE, Code.NONE),
    DISTANCE((byte) 1, 3, 3),
    TIME((byte) 2, 2, 2),
    CALORIES((byte) 3, 1, 1),
    PACE((byte) 4, -2, Code.NONE),
    STEPS((byte) 5, Code.NONE, 0);

    private final byte value;
    private final int trainingValue;
    private final int dailyValue;

    CRPGoalsType(byte value, int trainingValue, int dailyValue) {
        this.value = value;
        this.trainingValue = trainingValue;
        this.dailyValue = dailyValue;
    }

    private static final class Code {
        static final int NONE = Integer.MIN_VALUE;
    }

    /**
     * Looks a reported value up on the workout scale when training is true, else on the daily
     * scale. Returns null for a value that no constant has.
     */
    public static CRPGoalsType getInstance(int value, boolean training) {
        for (CRPGoalsType type : values()) {
            if ((training ? type.trainingValue : type.dailyValue) == value) {
                return type;
            }
        }
        return null;
    }

    public byte getValue() {
        return value;
    }
}
