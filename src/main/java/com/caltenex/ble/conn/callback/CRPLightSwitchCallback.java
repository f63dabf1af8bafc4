package com.caltenex.ble.conn.callback;

/**
 * Reports whether the light switch is on, as a single boolean.
 */
public interface CRPLightSwitchCallback {
    /**
     * @param isOn On/off
     */
    void onLightSwitch(boolean isOn);
}
