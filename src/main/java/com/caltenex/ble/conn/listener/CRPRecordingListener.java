package com.caltenex.ble.conn.listener;

import com.caltenex.ble.conn.bean.CRPRecordingConfigInfo;
import com.caltenex.ble.conn.bean.CRPRecordingStateInfo;
import com.caltenex.ble.conn.bean.CRPRecordingStorageInfo;

import java.util.List;

/**
 * Recording events: the file list, stream switch state, recording data bytes, state, storage and
 * limit changes. Deletion and transfer results are keyed by file name, and their result flags are
 * true on success.
 */
public interface CRPRecordingListener {
    /**
     * 录音文件列表回调
     * @param recordingFilename
     */
    void onRecordingFileList(List<String> recordingFilename);

    /**
     * 数据流开关状态更新
     * @param isOpen
     */
    void onStreamSwitchState(boolean isOpen);

    /**
     * 录音数据信息
     * @param bytes
     */
    void onRecordingStream(byte[] bytes);

    /**
     * 删除录音文件结果
     *
     * @param result
     * @param recordingName
     */
    void onDeleteResult(boolean result, String recordingName);

    /**
     * 录音状态更新
     * @param recordingStateInfo
     */
    void onRecordingStateChanged(CRPRecordingStateInfo recordingStateInfo);

    /**
     * 获取录音剩余空间大小单位时长
     *  @param recordingStorageInfo
     */
    void onRecordingStorageInfo(CRPRecordingStorageInfo recordingStorageInfo);

    /**
     * 录音配置项
     *  @param recordingConfigInfo
     */
    void onRecordingLimitChanged(CRPRecordingConfigInfo recordingConfigInfo);

    /**
     * 录音传输状态
     * @param result 是否成功
     * @param recordingName 录音文件名称
     */
    void onTransState(boolean result, String recordingName);
}
