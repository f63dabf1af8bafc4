/*
 * Listener for recording file transfers. It reports the start, percent progress by recording path
 * and completion, and failures carry one of the error codes 1 to 5 below.
 */
package com.caltenex.ble.conn.listener;

public interface CRPRecordingTransListener {

    int ERROR_FILE_NOT_FOUND = 1;
    int ERROR_CRC_FAILED = 2;
    int ERROR_TRANS_FAILED = 3;
    int ERROR_CANCELLED = 4;
    int ERROR_TIMEOUT = 5;

    /**
     * 录音文件传输开始回调
     *
     * @param bleDevice
     */
    void onTransStarting(String bleDevice);

    void onTransProgress(String recordingPath, int percent);

    void onTransCompleted(String bleDevice, String recordingPath);
    /**
     * 录音文件传输失败回调
     *
     */
    void onError(String recordingPath, int error);


}
