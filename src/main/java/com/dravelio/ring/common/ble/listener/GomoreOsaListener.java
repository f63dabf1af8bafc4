/*
 * Reacts to OSA callbacks from the ring. Input and output payloads are only logged, and the
 * timestamped state is handed to OsaStateDispatcher. The plain state triggers further queries.
 */
package com.dravelio.ring.common.ble.listener;

import com.caltenex.ble.conn.bean.CRPGomoreOsaInputInfo;
import com.caltenex.ble.conn.bean.CRPGomoreOsaOutputInfo;
import com.caltenex.ble.conn.listener.CRPGomoreOsaListener;
import com.dravelio.ring.common.ble.manager.RingBleManager;
import logging.AppLogger;
import app.osa.OsaStateDispatcher;

public class GomoreOsaListener implements CRPGomoreOsaListener {

    @Override
    public void onOsaInput(CRPGomoreOsaInputInfo osaInputInfo) {
        AppLogger.warn("onOsaInput: " + osaInputInfo);
    }

    @Override
    public void onOsaOutput(CRPGomoreOsaOutputInfo gomoreOsaOutputInfo) {
        AppLogger.warn("onOsaOutput: " + gomoreOsaOutputInfo);
    }

    @Override
    public void onOsaState(int state, long timestamp) {
        OsaStateDispatcher.dispatchOsaState(this, state, timestamp);
    }

    @Override
    public void onOsaState(int state) {
        AppLogger.warn("onOsaState: " + state);
        // State 1 also requests the OSA output. The input is queried for every state, so each
        // plain state callback leads to at least one query.
        if (state == 1) {
            RingBleManager.getInstance().queryGomoreOsaOutput();
        }
        RingBleManager.getInstance().queryGomoreOsaInput();
    }
}
