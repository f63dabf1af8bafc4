/*
 * Reconciles the band's reported vibration level with the intensity saved in the app, then
 * publishes the index of the level the band reported.
 */
package app.ble.callback;

import com.caltenex.ble.conn.callback.CRPVibrationLevelCallback;
import com.caltenex.ble.conn.type.CRPVibrationLevel;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.ble.manager.BleConnectionManager;

import logging.AppLogger;
import app.prefs.VibrationSettings;

public class VibrationLevelCallback implements CRPVibrationLevelCallback {
    @Override
    public void onVibrationLevel(CRPVibrationLevel level) {
        AppLogger.info("onVibrationLevel CRPVibrationLevel：" + level);
        if (level == null) {
            return;
        }
        boolean hasVibrationIntensity = VibrationSettings.hasVibrationIntensity();
        int index = VibrationSettings.indexOfVibrationLevel(level);
        AppLogger.info("onVibrationLevel CRPVibrationLevel index:" + index);
        // A saved intensity takes precedence: when the band's level differs, the saved level is
        // sent back to it, yet the posted index is still the band's own.
        if (hasVibrationIntensity) {
            if (level != VibrationSettings.getVibrationLevel()) {
                AppLogger.info("onVibrationLevel update");
                BleConnectionManager.getInstance().sendVibrationLevel(VibrationSettings.getVibrationLevel());
            }
        } else {
            // On the first report, when nothing is saved yet, the band's level index becomes the
            // saved intensity.
            VibrationSettings.setVibrationIntensity(index);
        }
        RingApplication.eventViewModel.vibrationLevelIndex.postValue(index);
    }
}
