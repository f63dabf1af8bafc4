package com.caltenex.ble.conn.type;

/**
 * A day of the ring's history, counted back from today; the value is the day byte of history commands and replies.
 */
public enum CRPHistoryDay {
    TODAY((byte) 0),
    YESTERDAY((byte) 1),
    DAYS_AGO_2((byte) 2),
    DAYS_AGO_3((byte) 3),
    DAYS_AGO_4((byte) 4),
    DAYS_AGO_5((byte) 5),
    DAYS_AGO_6((byte) 6),
    DAYS_AGO_7((byte) 7);

    private final byte value;

    CRPHistoryDay(byte value) {
        this.value = value;
    }

    /**
     * Returns null for a value that no constant has.
     */
    public static CRPHistoryDay getInstance(int value) {
        for (CRPHistoryDay item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }

    /**
     * The day before this one, or null after the oldest day.
     */
    public CRPHistoryDay nextDay() {
        CRPHistoryDay[] days = values();
        return ordinal() + 1 < days.length ? days[ordinal() + 1] : null;
    }

    public byte getValue() {
        return value;
    }
}
