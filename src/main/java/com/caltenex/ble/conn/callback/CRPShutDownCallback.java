/*
 * Declares one no-argument success method for the shutdown request.
 */
package com.caltenex.ble.conn.callback;

public interface CRPShutDownCallback {
    void onSuccess();
}
