/*
 * Pass-through RecordingListener: stream data comes back unchanged, and activation and
 * deactivation only write a log line.
 */
package recording;

import com.caltenex.ble.log.BleLog;

/**
 * 板载存储监听器 - 默认实现
 * 当前仅做日志输出，数据原样返回
 */
public class OnboardStorageListener implements RecordingListener {

    @Override
    public byte[] onRecordingStream(byte[] opusData) {
        return opusData;
    }

    /**
     * RecordingListener does not declare this method, so it is reachable only through this class
     * type.
     */
    public void onActivate() {
        BleLog.d("OnboardStorage onActivate");
    }

    @Override
    public void onDeactivate() {
        BleLog.d("OnboardStorage onDeactivate");
    }
}
