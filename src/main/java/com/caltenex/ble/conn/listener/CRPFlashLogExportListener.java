/*
 * Listener for a flash log export. It reports the start with the total log length, then progress
 * by offset and percent, then completion with a file path, a cancellation, or an error. Errors use
 * the numbered codes below, 1 to 9.
 */
package com.caltenex.ble.conn.listener;

public interface CRPFlashLogExportListener {

    int ERROR_LOCAL_BUSY = 1;

    int ERROR_DEVICE_BUSY = 2;

    int ERROR_PROTOCOL = 3;

    int ERROR_IO = 4;

    int ERROR_LENGTH_MISMATCH = 5;

    int ERROR_TIMEOUT = 6;

    int ERROR_DISCONNECTED = 7;

    int ERROR_DEVICE_ABORTED = 8;

    int ERROR_WRITE_FAILED = 9;

    void onExportStarting(long logLength);

    void onExportProgress(long offset, long logLength, int progress);

    void onExportCompleted(String path, long logLength);

    void onExportCancelled(long offset, long logLength);

    void onError(int errorCode, long offset, long logLength, long bytesWritten);

}
