/*
 * Receives supported tests and test results as objects, and sleep and not-worn data as raw byte
 * arrays.
 */
package com.caltenex.ble.conn.listener;

import com.caltenex.ble.conn.bean.CRPSupportTestInfo;
import com.caltenex.ble.conn.bean.CRPTestResultInfo;

public interface CRPTestListener {
    void onSupportTestList(CRPSupportTestInfo info);
    void onTestResult(CRPTestResultInfo info);
    void onSleepData(byte[] data);
    void onNotWearData(byte[] data);
}
