/*
 * Pairs resting heart rate sources with byte codes, NIGHT 0 and DAY 1, plus UNKNOWN as -1.
 */
package com.caltenex.ble.conn.type;

public enum CRPRestingHeartRateSource {
    /**
     * 夜间心率
     */
    NIGHT((byte) 0),
    /**
     * 日间心率
     */
    DAY((byte) 1),
    UNKNOWN((byte) -1);

    private final byte value;

    CRPRestingHeartRateSource(byte value) {
        this.value = value;
    }

    /**
     * Never returns null: any byte other than 0 or 1, e.g. 5 or -1, maps to UNKNOWN.
     */
    public static CRPRestingHeartRateSource getInstance(byte value) {
        switch (value) {
            case 0:
                return NIGHT;
            case 1:
                return DAY;
            default:
                return UNKNOWN;
        }
    }

    public byte getValue() {
        return value;
    }
}
