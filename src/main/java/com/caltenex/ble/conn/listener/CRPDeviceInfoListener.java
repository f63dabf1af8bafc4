package com.caltenex.ble.conn.listener;

/**
 * Three separate events: the result of sending device info, alert support, and key/value change
 * requests started by the device.
 */
public interface CRPDeviceInfoListener {

    /**
     * Whether the setting is successful.
     *
     * @param isSuccess true successful，false failed
     */
    void onSendDeviceInfoState(boolean isSuccess);

    /**
     * Whether the device supports alert device info.
     *
     * @param isSupport Whether support alert info
     */
    void onSupportAlertDeviceInfo(boolean isSupport);

    /**
     * When the target device wants you to update a parameter, the listener will be triggered
     *
     * @param key   event key
     * @param value event value
     */
    void onDeviceInfoChange(String key, String value);

}
