/*
 * Four plain state constants, from START to FAILED, carrying no values.
 */
package com.caltenex.ble.conn.type;

public enum CRPOtaState {
    START,
    PROGRESS,
    COMPLETED,
    FAILED
}
