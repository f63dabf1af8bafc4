package com.caltenex.ble.conn.callback;

/**
 * Passes the support flag together with an int result code.
 */
public interface CRPRecordingRealtimeTranslationCallback {
    /**
     * 设备是否支持实时翻译
     *
     * @param isSupported true 支持，false 不支持
     */
    void onRecordingRealtimeTranslation(boolean isSupported, int result);
}
