package com.caltenex.ble.conn.callback;

/**
 * Reports whether the device already has the phone UUID saved.
 */
public interface CRPPhoneUUIDStateCallback {
    /**
     * 检验UUID 是否被保存
     *
     * @param isSave true 已保存，false 没保存
     */
    void onPhoneUUIDState(boolean isSave);
}
