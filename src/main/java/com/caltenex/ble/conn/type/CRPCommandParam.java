/*
 * Holds three string key constants in a class whose private constructor blocks instantiation.
 */
package com.caltenex.ble.conn.type;

public final class CRPCommandParam {
    private CRPCommandParam() {
    }

    public static final String HISTORY_DAY = "historyDay";

    public static final String OFFSET = "offset";

    public static final String ID = "id";
}
