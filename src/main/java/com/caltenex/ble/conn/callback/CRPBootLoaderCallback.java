/*
 * Receives one boolean telling whether the boot loader is enabled.
 */
package com.caltenex.ble.conn.callback;

public interface CRPBootLoaderCallback {
    void onBootLoaderState(boolean enabled);
}
