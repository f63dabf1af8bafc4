/*
 * Handles a firmware version reported by the band. It records the version on the current band
 * model, saves it and rebuilds the model when it changed, and then asks the connection manager for
 * a NORMAL upgrade check.
 */
package app.ble.callback;

import android.text.TextUtils;

import com.caltenex.ble.conn.callback.CRPFirmwareVersionCallback;
import com.caltenex.ble.conn.type.CRPFirmwareCheckType;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.ble.BandModelFactory;
import com.dravelio.ring.common.ble.BaseBandModel;
import com.dravelio.ring.common.ble.BandModelManager;
import com.dravelio.ring.common.ble.manager.BleConnectionManager;

import logging.AppLogger;
import app.prefs.BandSettings;

public class FirmwareVersionCallback implements CRPFirmwareVersionCallback {
    private void checkFirmwareUpgrade(String version) {
        BleConnectionManager.getInstance().checkFirmwareVersionWithListener(
                version, CRPFirmwareCheckType.NORMAL, true);
    }

    private void saveFirmwareVersion(String version) {
        // An unchanged version skips the model rebuild and the bandModelChanged event; onVersion
        // still runs the upgrade check.
        if (TextUtils.equals(version, BandSettings.getBandVersion())) {
            return;
        }

        BandSettings.setBandVersion(version);
        // Rebuilt only after the new version is stored. When the factory returns null, the current
        // model stays in place and no change event is posted.
        BaseBandModel bandModel = new BandModelFactory().getSavedModel();
        if (bandModel == null) {
            AppLogger.info("keep connected band because firmware config is unavailable");
            return;
        }
        BandModelManager.getInstance().setBandModel(bandModel);
        RingApplication.eventViewModel.bandModelChanged.postValue(true);
    }

    @Override
    public void onVersion(String version) {
        AppLogger.info("firmware version: " + version);
        BaseBandModel bandModel = BandModelManager.getInstance().getBandModel();
        // A cleared model means the whole report is ignored, including the save and the upgrade
        // check.
        if (bandModel == null) {
            AppLogger.info("ignore firmware version after connected band was cleared");
            return;
        }
        bandModel.setFirmwareVersion(version);

        saveFirmwareVersion(version);
        // Runs on every accepted report, whether or not the version changed.
        checkFirmwareUpgrade(version);
    }
}
