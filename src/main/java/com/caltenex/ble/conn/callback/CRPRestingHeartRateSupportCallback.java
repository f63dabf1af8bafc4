package com.caltenex.ble.conn.callback;

/**
 * Reports whether the device supports resting heart rate at all.
 */
public interface CRPRestingHeartRateSupportCallback {
    /**
     * device support resting heart rate.
     *
     * @param isSupport support or not.
     */
    void onSupport(boolean isSupport);
}
