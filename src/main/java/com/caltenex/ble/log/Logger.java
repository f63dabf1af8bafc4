package com.caltenex.ble.log;

/**
 * Where the BLE SDK's log lines go once the app installs one (see BleLogHelper).
 */
public interface Logger {

    void i(String msg);

    void d(String msg);

    void e(String msg);
}
