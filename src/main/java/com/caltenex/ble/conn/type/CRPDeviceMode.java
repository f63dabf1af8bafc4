package com.caltenex.ble.conn.type;

/**
 * Declaration order sets ordinal(), so reordering these changes their ordinals.
 */
public enum CRPDeviceMode {
    /**
     * 未知
     */
    UNKNOWN,
    /**
     * 正常模式，非 bootloader
     */
    NORMAL,
    /**
     * 启动模式
     */
    BOOTLOADER
}
