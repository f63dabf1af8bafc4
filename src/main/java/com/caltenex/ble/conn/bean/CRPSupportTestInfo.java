/*
 * Carries a list of boolean flags together with a raw byte array. The constructor sets both, and
 * the class never checks the flags against the bytes.
 */
package com.caltenex.ble.conn.bean;

import com.caltenex.ble.util.ByteUtils;

import java.util.List;

public class CRPSupportTestInfo {
    private List<Boolean> list;
    private byte[] rawBytes;
    public CRPSupportTestInfo(List<Boolean> list, byte[] rawBytes) {
        this.list = list;
        this.rawBytes = rawBytes;
    }

    public List<Boolean> getList() {
        return list;
    }

    public byte[] getRawBytes() {
        return rawBytes;
    }

    public void setList(List<Boolean> list) {
        this.list = list;
    }

    public void setRawBytes(byte[] rawBytes) {
        this.rawBytes = rawBytes;
    }

    /**
     * Prints the list through its own toString and the bytes as hex through ByteUtils.byte2hex.
     */
    @Override
    public String toString() {
        return "CRPSupportTestInfo{" +
                "list=" + list +
                ", rawBytes=" + ByteUtils.byte2hex(rawBytes) +
                '}';
    }

}
