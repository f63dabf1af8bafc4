package com.caltenex.ble.conn.listener;

import com.caltenex.ble.conn.type.CRPDeviceMode;

/**
 * Notified with the new device mode whenever it changes.
 */
public interface CRPDeviceModeListener {

    /**
     * device mode changed.
     * @param type
     */
    void onDeviceModeChanged(CRPDeviceMode type);

}
