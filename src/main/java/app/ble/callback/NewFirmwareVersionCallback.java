/*
 * Handles the result of one firmware update check; it is built with the version that was checked
 * and a flag. "Up to date" posts null to newFirmwareVersion, while a new version posts its info
 * only after the flag, staleness and model checks pass. A result is stale when the band's stored
 * version no longer matches the version that was checked.
 */
package app.ble.callback;

import android.text.TextUtils;

import com.caltenex.ble.conn.bean.CRPFirmwareVersionInfo;
import com.caltenex.ble.conn.callback.CRPNewFirmwareVersionCallback;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.user.firmware.GoodixOtaHelper;

import app.device.VersionUtils;
import logging.AppLogger;
import app.prefs.BandSettings;

public class NewFirmwareVersionCallback implements CRPNewFirmwareVersionCallback {

    /**
     * Holds the constructor's checkNewVersion flag; when false, a new-version result only marks
     * recovery as pending.
     */
    private final boolean silentUpdate;
    private final String checkedVersion;

    public NewFirmwareVersionCallback(boolean checkNewVersion, String checkedVersion) {
        AppLogger.info("BandNewFirmwareVersionCallback checkNewVersion: " + checkNewVersion + " checkedVersion: " + checkedVersion);
        this.silentUpdate = checkNewVersion;
        this.checkedVersion = checkedVersion;
    }

    private boolean isCheckedVersionCurrent() {
        // An empty checked version counts as current, so such checks are never discarded as stale.
        if (TextUtils.isEmpty(checkedVersion)) {
            return true;
        }
        return VersionUtils.isSameValue(checkedVersion, BandSettings.getBandVersion());
    }

    @Override
    public void onLatestVersion() {
        AppLogger.info("onLatestVersion");
        if (!isCheckedVersionCurrent()) {
            AppLogger.info("ignore stale onLatestVersion for checkedVersion=" + checkedVersion
                    + " current=" + BandSettings.getBandVersion());
            return;
        }
        RingApplication.eventViewModel.newFirmwareVersion.postValue(null);
    }

    @Override
    public void onNewVersion(CRPFirmwareVersionInfo info) {
        AppLogger.info("onNewFirmwareVersion :" + info);
        // This test comes before the null check, so with the flag off even a null info marks
        // recovery as pending.
        if (!silentUpdate) {
            AppLogger.info("Bootloader firmware callback: skip silent OTA, mark repair pending");
            GoodixOtaHelper.markRecoveryPending();
            return;
        }

        if (info == null) {
            return;
        }

        if (!isCheckedVersionCurrent()) {
            AppLogger.info("ignore stale onNewVersion for checkedVersion=" + checkedVersion
                    + " current=" + BandSettings.getBandVersion());
            return;
        }

        // The offered version must belong to the same model as the device's firmware type and
        // current version; otherwise it is dropped.
        if (!VersionUtils.isSameModel(info.getVersion(), BandSettings.getFirmwareType(), BandSettings.getBandVersion())) {
            AppLogger.info("ignore firmware upgrade not for current device: "
                    + info.getVersion() + " deviceType=" + BandSettings.getFirmwareType()
                    + " deviceVersion=" + BandSettings.getBandVersion());
            return;
        }

        // The same LiveData carries both outcomes: null means up to date, and a non-null value is
        // the available update.
        RingApplication.eventViewModel.newFirmwareVersion.postValue(info);
    }

}
