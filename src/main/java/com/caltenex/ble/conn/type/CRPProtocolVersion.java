/*
 * Two plain version constants, V1 and V2, carrying no byte value.
 */
package com.caltenex.ble.conn.type;

public enum CRPProtocolVersion {
    V1,
    V2
}
