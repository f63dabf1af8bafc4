/*
 * Receives support with a type code, an EUID string and key results.
 */
package com.caltenex.ble.conn.listener;

public interface CRPGomoreListener {
    void onSupportGomore(boolean support, int type);
    void onEUID(String euid);
    void onSavedKey(boolean saved);
    void onWriteKeyResult(boolean success);
}
