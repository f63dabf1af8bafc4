package com.caltenex.ble.conn.callback;

import com.caltenex.ble.conn.type.CRPRecordingMode;

import java.util.List;

/**
 * Reports the current recording mode with all available modes, and separately the mode returned
 * after a set.
 */
public interface CRPRecordingModeCallback {
    /**
     * Current device recording mode callback
     * @param recordingMode
     * @param availableModes
     */
    void onRecordingMode(CRPRecordingMode recordingMode, List<CRPRecordingMode> availableModes);

    /**
     * 录音模式设置结果
     *
     * @param recordingMode
     */
    void onRecordingModeSet(CRPRecordingMode recordingMode);
}
