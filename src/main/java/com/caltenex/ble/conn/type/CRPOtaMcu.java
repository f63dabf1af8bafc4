/*
 * Lists three MCU platforms as plain constants, with no byte values attached.
 */
package com.caltenex.ble.conn.type;

public enum CRPOtaMcu {
    PLATFORM_NORDIC,
    PLATFORM_GOODIX,
    PLATFORM_BLUETRUM
}
