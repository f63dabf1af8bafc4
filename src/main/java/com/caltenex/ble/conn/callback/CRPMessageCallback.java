/*
 * Receives the supported message list as a raw, undecoded byte array.
 */
package com.caltenex.ble.conn.callback;

public interface CRPMessageCallback {
    void onSupportMessageList(byte[] bytes);
}
