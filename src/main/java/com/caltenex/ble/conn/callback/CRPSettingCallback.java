/*
 * Receives the settings as one CRPSettingInfo object per call.
 */
package com.caltenex.ble.conn.callback;

import com.caltenex.ble.conn.bean.CRPSettingInfo;

public interface CRPSettingCallback {
    void onSetting(CRPSettingInfo settingInfo);
}
