package com.caltenex.ble.trans.ota.bean;

import com.caltenex.ble.conn.bean.CRPFirmwareVersionInfo;

/**
 * A firmware version that the update service reported, with the address of its image. Read from
 * the service's JSON by field name.
 */
public class FirmwareVersionInfo extends CRPFirmwareVersionInfo {
    private String url;

    private FirmwareVersionInfo() {
        super(0, null, null, null, 0);
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "FirmwareVersionInfo{version=" + getVersion() + ", type=" + getType() + ", url=" + url + "}";
    }
}
