/*
 * Relays the ring's shutter events to app-wide live data. Each shutter press posts true, and each
 * state change first updates the global enabled flag and then posts the new state.
 */
package com.dravelio.ring.common.ble.listener;

import com.caltenex.ble.conn.listener.CRPShutterListener;
import com.dravelio.ring.RingApplication;

import logging.AppLogger;
import app.text.GlobalFlags;

public class ShutterListener implements CRPShutterListener {
    @Override
    public void onShutter() {
        AppLogger.debug("onShutter");
        RingApplication.eventViewModel.shutterLive.postValue(true);
    }

    @Override
    public void onShutterState(boolean isShutterOn) {
        AppLogger.debug("onShutterState:" + isShutterOn);
        GlobalFlags.setEnabled(isShutterOn);
        RingApplication.eventViewModel.shutterStateLive.postValue(isShutterOn);
    }
}
