/*
 * Read-only sample of three int axes, x, y and z, set once in the constructor with no scaling.
 */
package com.caltenex.ble.conn.bean;

public class CRPGsensorInfo {
    private int x;
    private int y;
    private int z;

    public CRPGsensorInfo(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }
}
