/*
 * Receives two maps from Integer keys to Boolean, one for support and one for results.
 */
package com.caltenex.ble.conn.callback;

import java.util.Map;

public interface CRPHardwareCheckCallback {
    void onSupportHardwareCheck(Map<Integer, Boolean> support);
    void onHardwareCheckResult(Map<Integer, Boolean> result);
}
