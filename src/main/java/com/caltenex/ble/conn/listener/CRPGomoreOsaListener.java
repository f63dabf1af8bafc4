/*
 * Listener for Osa input data, output data and monitoring state, where state is 0 for not
 * monitoring and 1 for monitoring.
 */
package com.caltenex.ble.conn.listener;

import com.caltenex.ble.conn.bean.CRPGomoreOsaInputInfo;
import com.caltenex.ble.conn.bean.CRPGomoreOsaOutputInfo;

public interface CRPGomoreOsaListener {

    int OSA_STATE_NOT_MONITORING = 0;

    int OSA_STATE_MONITORING = 1;

    void onOsaInput(CRPGomoreOsaInputInfo inputInfo);

    void onOsaOutput(CRPGomoreOsaOutputInfo outputInfo);

    void onOsaState(int state);

    /**
     * Overload that also carries a channel timestamp.
     */
    void onOsaState(int state, long channnelPSGTimeStamp);
}
