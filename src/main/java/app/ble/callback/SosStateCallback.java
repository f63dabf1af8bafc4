/*
 * Any SOS report marks SOS as supported, which stays set, and then stores whether the band says
 * SOS is enabled.
 */
package app.ble.callback;

import com.caltenex.ble.conn.callback.CRPSosStateCallback;

import logging.AppLogger;
import app.prefs.SosSettings;

public class SosStateCallback implements CRPSosStateCallback {

    @Override
    public void onSosState(boolean enable) {
        AppLogger.info("hj onSosState = " + enable);
        if (!SosSettings.isSosSupported()) {
            SosSettings.setSosSupported(true);
        }

        SosSettings.setSosEnabled(enable);
    }
}
