package com.caltenex.ble.conn.callback;

/**
 * Reports whether real time heart rate measuring is open or closed.
 */
public interface CRPRealTimeHeartRateStateCallback {

    /**
     * real time heart rate state callback.
     * @param isOpen
     */
    void onRealTimeHeartRateState(boolean isOpen);
}
