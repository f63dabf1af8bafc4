/*
 * Two plain type constants, GR_A and GR_B, with no values attached.
 */
package com.caltenex.ble.conn.type;

public enum CRPOtaType {
    GR_A,
    GR_B
}
