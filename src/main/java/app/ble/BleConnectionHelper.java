/*
 * Static helpers over a CRPBleConnection. Only startOta reaches the connection; the mode query
 * answers without reading it, and the listener and timeout setters drop their arguments, so none
 * of those calls changes anything.
 */
package app.ble;

import com.caltenex.ble.conn.CRPBleConnection;
import com.caltenex.ble.conn.listener.CRPCommandResponseTimeoutListener;
import com.caltenex.ble.conn.listener.CRPDeviceModeListener;
import com.caltenex.ble.conn.listener.CRPOtaListener;
import com.caltenex.ble.conn.type.CRPDeviceMode;
import com.caltenex.ble.conn.type.CRPOtaMcu;

import java.io.File;

/**
 * CRPBleConnection 的兼容桩方法。
 */
public abstract class BleConnectionHelper {

    /**
     * The connection is never read, so this never returns BOOTLOADER or NORMAL.
     */
    public static CRPDeviceMode getDeviceMode(CRPBleConnection connection) {
        return CRPDeviceMode.UNKNOWN;
    }

    public static void setDeviceModeListener(CRPBleConnection connection, CRPDeviceModeListener listener) {
        // ignored.
    }

    public static void setConnectionTimeout(CRPBleConnection connection, long timeoutMillis) {
        // ignored.
    }

    public static void setCommandResponseTimeoutListener(CRPBleConnection connection, CRPCommandResponseTimeoutListener listener) {
        // ignored.
    }

    /**
     * The MCU target is fixed to PLATFORM_GOODIX, and callers have no way to choose another.
     */
    public static void startOta(CRPBleConnection connection, File firmwareFile, CRPOtaListener listener) {
        connection.startOta(CRPOtaMcu.PLATFORM_GOODIX, firmwareFile, listener);
    }
}
