package com.caltenex.ble.conn.callback;

/**
 * Reports only whether the device supports realtime translation of recordings.
 */
public interface CRPRecordingRealtimeTranslationSupportCallback {
    /**
     * 设备是否支持实时翻译
     *
     * @param isSupported true 支持，false 不支持
     */
    void onSupportRecordingRealtimeTranslation(boolean isSupported);
}
