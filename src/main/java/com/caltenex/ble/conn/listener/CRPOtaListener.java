/*
 * Receives OTA progress as one call per stage, a progress value with a percentage, completion and
 * abort calls, and an error code with a message.
 */
package com.caltenex.ble.conn.listener;

public interface CRPOtaListener {
    void onDownloadStarting();
    void onDownloadComplete();
    void onBootloadStarting();
    void onBootloadComplete();
    void onProgressStarting();
    void onProgressChanged(int progress, float percentage);
    void onCompleted();
    void onAborted();
    void onError(int errorType, String message);
}
