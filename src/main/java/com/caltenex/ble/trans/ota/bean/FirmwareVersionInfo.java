package com.caltenex.ble.trans.ota.bean;

/**
 * A firmware version that the update service reported.
 */
public class FirmwareVersionInfo {
}
