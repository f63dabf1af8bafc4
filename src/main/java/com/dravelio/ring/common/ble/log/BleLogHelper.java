/*
 * Persists an on/off switch for the BLE SDK's own logging in config preferences under one key,
 * defaulting to off, and routes SDK log lines into the app logger with a prefix. installBleLogger
 * sets the bridge and applies the stored switch, while setBleLogEnabled saves and applies a new
 * value at once.
 */
package com.dravelio.ring.common.ble.log;

import com.caltenex.ble.log.BleLog;
import com.caltenex.ble.log.Logger;

import app.health.timing.ConfigPreferences;
import logging.AppLogger;

/**
 * BLE SDK 日志开关
 * 只控制 BleLog 输出，业务层 {@link AppLogger} 不受影响。
 */
public final class BleLogHelper {

    private BleLogHelper() {
    }

    public static boolean isBleLogEnabled() {
        return ConfigPreferences.getInstance()
                .getBoolean("ble_sdk_log_enabled", false);
    }

    public static void setBleLogEnabled(boolean enabled) {
        ConfigPreferences.getInstance()
                .putBoolean("ble_sdk_log_enabled", enabled);
        // Applied immediately, so the change takes effect without reinstalling the logger.
        BleLog.isPrint = enabled;
        AppLogger.info("[BLE_SDK] log collection " + (enabled ? "enabled" : "disabled"));
    }

    /**
     * 把 SDK 日志桥接到自有 Logger，并按开关设置 isPrint。
     */
    public static void installBleLogger() {
        BleLog.logger = new Logger() {
            @Override
            public void i(String msg) {
                AppLogger.info("[BLE_SDK] " + msg);
            }

            @Override
            public void d(String msg) {
                AppLogger.debug("[BLE_SDK] " + msg);
            }

            @Override
            public void e(String msg) {
                AppLogger.error("[BLE_SDK] " + msg);
            }
        };
        BleLog.isPrint = isBleLogEnabled();
    }
}
