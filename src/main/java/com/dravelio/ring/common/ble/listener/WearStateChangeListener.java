/*
 * Reacts to the ring's wear-state callback by logging it, telling the manual measurement
 * controller first, then posting the flag to the app-wide event view model.
 */
package com.dravelio.ring.common.ble.listener;

import com.caltenex.ble.conn.listener.CRPWearStateChangeListener;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.ble.measure.ManualMeasureController;

import logging.AppLogger;

public class WearStateChangeListener implements CRPWearStateChangeListener {
    @Override
    public void onWearStateChange(boolean isWearRing) {
        AppLogger.debug("isWearRing:" + isWearRing);
        ManualMeasureController.getInstance().onWearStateChanged(isWearRing);
        RingApplication.eventViewModel.wearState.postValue(isWearRing);
    }
}
