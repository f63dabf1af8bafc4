/*
 * Holds the device and app details that AuthHelper serializes as the body of a device auth request
 * when no refresh token is stored. The constructor fills timestamp, biz_code and app_version
 * itself, and AuthHelper refreshes the timestamp before each request. isEmpty decides whether the
 * object can be used at all: AuthHelper.init rejects, and update skips, a config for which it
 * returns true.
 */
package com.dravelio.ring.health.record.client.auth.bean;

import app.text.TabLayoutStyler;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.dravelio.ring.health.meditation.utils.AppContextHolder;

@Keep
public class AuthConfigInfo {

    private String soft_version; // 固件版本号
    private String mac; // 设备蓝牙mac
    private String device_id; // 设备唯一ID
    private String device_name; // 设备名
    private String app_version;// app版本号
    private String timestamp; //时间戳
    private String biz_code; // 业务方标识

    public AuthConfigInfo(String soft_version, String mac, String device_id, String device_name) {
        // Seconds since the epoch at construction; integer division drops the milliseconds, so
        // 1500 ms gives "1".
        timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // Fixed at construction; setBiz_code can replace it afterwards.
        biz_code = "halo";
        this.soft_version = soft_version;
        this.mac = mac;
        this.device_id = device_id;
        this.device_name = device_name;
        // Computed once, from the context returned by AppContextHolder.getContext() at
        // construction time, not per request.
        app_version = TabLayoutStyler.getAppVersion(AppContextHolder.getContext());
    }

    public String getApp_version ( ) {
        return app_version;
    }

    public String getBiz_code ( ) {
        return biz_code;
    }

    public String getDevice_id ( ) {
        return device_id;
    }

    public String getDevice_name ( ) {
        return device_name;
    }

    public String getMac ( ) {
        return mac;
    }

    public String getSoft_version ( ) {
        return soft_version;
    }

    public String getTimestamp ( ) {
        return timestamp;
    }

    /**
     * True when any one of the four device fields is null or empty; app_version, timestamp and
     * biz_code are not checked.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(soft_version) ||
                TextUtils.isEmpty(mac) ||
                TextUtils.isEmpty(device_id) ||
                TextUtils.isEmpty(device_name);
    }

    public void setApp_version (String app_version ) {
        this.app_version = app_version;
    }

    public void setBiz_code (String biz_code ) {
        this.biz_code = biz_code;
    }

    public void setDevice_id (String device_id ) {
        this.device_id = device_id;
    }

    public void setDevice_name (String device_name ) {
        this.device_name = device_name;
    }

    public void setMac (String mac ) {
        this.mac = mac;
    }

    public void setSoft_version (String soft_version ) {
        this.soft_version = soft_version;
    }

    public void setTimestamp (String timestamp ) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString ( ) {
        return "AuthConfigInfo{" +
                "soft_version='" + soft_version + '\'' +
                ", mac='" + mac + '\'' +
                ", device_id='" + device_id + '\'' +
                ", device_name='" + device_name + '\'' +
                ", app_version='" + app_version + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", biz_code='" + biz_code + '\'' +
                '}';
    }
}
