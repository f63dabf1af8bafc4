/*
 * Collects the device details used for authorization: software version, MAC, a serial code, a
 * device name, an app version looked up at construction, and a timestamp in seconds fixed at
 * creation. isEmpty checks only the four values the caller supplies.
 */
package com.dravelio.ring.health.recovery.tts;

import app.text.TabLayoutStyler;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.dravelio.ring.health.meditation.utils.AppContextHolder;

@Keep
public class AuthConfigInfo {
    private String soft_version;
    private String mac;
    private String device_id;
    private String device_name;
    private String app_version;
    /**
     * Epoch seconds as a decimal string, from integer division of milliseconds (5,999 ms gives
     * "5"). It is set when the object is created, so it keeps that moment unless setTimestamp
     * replaces it.
     */
    private String timestamp = String.valueOf(System.currentTimeMillis() / 1000);

    public AuthConfigInfo(String softVersion, String mac, String serialCode, String deviceName) {
        this.soft_version = softVersion;
        this.mac = mac;
        // The serial code is stored under device_id; there is no separate serial field.
        this.device_id = serialCode;
        this.device_name = deviceName;
        // Read once from the shared app context at construction instead of being passed in by the
        // caller.
        this.app_version = TabLayoutStyler.getAppVersion(AppContextHolder.getContext());
    }

    public String getApp_version() {
        return app_version;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getDevice_name() {
        return device_name;
    }

    public String getMac() {
        return mac;
    }

    public String getSoft_version() {
        return soft_version;
    }

    public String getTimestamp() {
        return timestamp;
    }

    /**
     * True if any of the four constructor-supplied fields is null or empty; app_version and
     * timestamp are not checked.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(soft_version) || TextUtils.isEmpty(mac)
                || TextUtils.isEmpty(device_id) || TextUtils.isEmpty(device_name);
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setSoft_version(String soft_version) {
        this.soft_version = soft_version;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "AuthConfigInfo{" +
                "soft_version='" + soft_version + '\'' +
                ", mac='" + mac + '\'' +
                ", device_id='" + device_id + '\'' +
                ", device_name='" + device_name + '\'' +
                ", app_version='" + app_version + '\'' +
                ", timestamp='" + timestamp + '\'' +
                '}';
    }
}
