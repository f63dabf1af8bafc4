package app.recording;

import com.caltenex.ble.conn.bean.CRPRecordingConfigInfo;
import com.caltenex.ble.conn.bean.CRPRecordingStateInfo;
import com.caltenex.ble.conn.bean.CRPRecordingStorageInfo;

import java.util.List;

/**
 * 录音监听者接口
 */
public interface RecordingObserver {
    /**
     * 录音文件列表结果回调
     *
     * @param files 录音文件列表
     */
    void onRecordingFileList(List<String> files);

    /**
     * 录音数据回调
     *
     * @param data 录音数据(原始数据)
     */
    void onRecordingStream(byte[] data);

    /**
     * 删除结果回调
     *
     * @param success 是否删除成功
     * @param error   错误信息
     */
    void onDeleteResult(boolean success, String error);

    /**
     * 录音存储信息变化回调
     *
     * @param storageInfo 存储信息
     */
    void onRecordingStorageInfo(CRPRecordingStorageInfo storageInfo);

    /**
     * 录音状态变化回调
     *
     * @param stateInfo 状态信息
     */
    void onRecordingStateChanged(CRPRecordingStateInfo stateInfo);

    /**
     * 录音限制变化回调
     *
     * @param limitInfo 限制信息
     */
    void onRecordingLimitChanged(CRPRecordingConfigInfo limitInfo);

    /**
     * Stream switch state callback.
     */
    void onStreamSwitchState(boolean isstreamSwitchstate);

    /**
     * Trans state callback.
     */
    void onTransState(boolean isTransState, String transViewId);
}
