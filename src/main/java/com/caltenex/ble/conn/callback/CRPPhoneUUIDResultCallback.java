package com.caltenex.ble.conn.callback;

/**
 * Reports only success or failure of the phone UUID operation.
 */
public interface CRPPhoneUUIDResultCallback {
    /**
     * UUID结果
     *
     * @param isSuccess true 成功，false 失败
     */
    void onPhoneUUIDResult(boolean isSuccess);
}
