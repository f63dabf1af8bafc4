/*
 * Holds a type, size and colour byte, set once by the constructor and only read afterwards through
 * the three getters.
 */
package com.caltenex.ble.conn.bean;

public class CRPSettingInfo {
    private byte type;
    private byte size;
    private byte color;

    /**
     * Stores the bytes as given, with no range check.
     */
    public CRPSettingInfo(byte type, byte size, byte color) {
        this.type = type;
        this.size = size;
        this.color = color;
    }

    public byte getType() {
        return type;
    }

    public byte getSize() {
        return size;
    }

    public byte getColor() {
        return color;
    }
}
