/*
 * Names two firmware check kinds, with no codes attached to either.
 */
package com.caltenex.ble.conn.type;

public enum CRPFirmwareCheckType {
    NORMAL,
    BETA
}
