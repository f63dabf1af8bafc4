/*
 * Starts and stops the band connection service only while a band is bound. An atomic flag makes
 * repeated start requests launch it once, until stop or clearServiceStarting resets the flag. Two
 * further methods pass straight through to the connection manager.
 */
package com.dravelio.ring.common.ble.manager;

import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.ble.BandConnectService;
import com.dravelio.ring.common.ble.BleConnectionManager;

import java.util.concurrent.atomic.AtomicBoolean;

import logging.AppLogger;

import app.prefs.BandSettings;

public class BandServiceManager {
    private static final AtomicBoolean serviceStarting = new AtomicBoolean(false);

    private BandServiceManager() {
    }

    public static void disconnectBand() {
        BleConnectionManager.getInstance().establishConnection();
    }

    public static void setBandConnectEnabled(boolean shouldConnect) {
        BleConnectionManager.getInstance().disconnect(shouldConnect);
    }

    public static void clearServiceStarting() {
        serviceStarting.set(false);
    }

    public static void startBandService() {
        if (!BandSettings.isBandBound()) {
            return;
        }

        // compareAndSet lets only the first caller proceed; later calls return until the flag is
        // cleared.
        if (!serviceStarting.compareAndSet(false, true)) {
            AppLogger.debug("BandConnectService 已启动，跳过重复启动请求");
            return;
        }

        AppLogger.debug("start BandConnectService");
        try {
            BandConnectService.start(RingApplication.getAppContext());
        } catch (RuntimeException e) {
            // Clears the flag when start throws so a later call can retry, then rethrows.
            serviceStarting.set(false);
            throw e;
        }
    }

    public static void stopBandService() {
        serviceStarting.set(false);
        BandConnectService.stop(RingApplication.getAppContext());
    }
}
