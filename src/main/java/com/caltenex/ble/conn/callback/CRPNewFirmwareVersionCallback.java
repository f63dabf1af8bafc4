/*
 * Receives either new firmware version info or a no-argument latest-version call.
 */
package com.caltenex.ble.conn.callback;

import com.caltenex.ble.conn.bean.CRPFirmwareVersionInfo;

public interface CRPNewFirmwareVersionCallback {
    void onNewVersion(CRPFirmwareVersionInfo info);
    void onLatestVersion();
}
