/*
 * Holds a list of boolean flags with a list of raw byte arrays. The constructor sets both
 * together, the setters replace either one separately, and the two lists are never checked against
 * each other.
 */
package com.caltenex.ble.conn.bean;

import com.caltenex.ble.util.ByteUtils;

import java.util.List;

public class CRPTestResultInfo {
    private List<Boolean> list;
    private List<byte[]> rawList;
    public CRPTestResultInfo(List<Boolean> list, List<byte[]> rawList) {
        this.list = list;
        this.rawList = rawList;
    }

    public List<Boolean> getList() {
        return list;
    }

    public List<byte[]> getRawList() {
        return rawList;
    }

    public void setList(List<Boolean> list) {
        this.list = list;
    }

    public void setRawList(List<byte[]> rawList) {
        this.rawList = rawList;
    }

    /**
     * Joins each raw array as hex, with a comma between entries and none after the last, so two
     * entries give "[hexA,hexB]" and an empty list gives "[]". rawList must be non-null here,
     * since size() is called on it.
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("[");
        for (int i = 0; i < rawList.size(); i++) {
            stringBuilder.append(ByteUtils.byte2hex(rawList.get(i)));
            if (i != rawList.size() - 1) {
                stringBuilder.append(",");
            }
        }
        stringBuilder.append("]");
        return "CRPTestResultInfo{" +
                "list=" + list +
                ", rawList=" + stringBuilder.toString() +
                '}';
    }
}
