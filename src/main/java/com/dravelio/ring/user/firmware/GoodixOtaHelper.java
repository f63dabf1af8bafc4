/*
 * Keeps saved recovery state for an interrupted Goodix firmware update and repairs the device name
 * it leaves behind. Two preference keys hold that state, a pending flag and the firmware file
 * path, and clearPendingOta clears both together. restoreBroadcastName detects a DFU-mode name and
 * resolves the firmware type. It then copies the stored BandConfig broadcast name back into the
 * in-memory band model and the saved bound-device name.
 */
package com.dravelio.ring.user.firmware;

import android.text.TextUtils;

import com.dravelio.ring.common.ble.BaseBandModel;
import com.dravelio.ring.common.ble.DeviceModelStore;
import com.dravelio.ring.common.db.entity.BandConfigEntity;

import java.io.File;

import app.db.proxy.BandConfigRepository;

import app.health.timing.ConfigPreferences;

import app.prefs.BandSettings;

import app.device.VersionUtils;

import logging.AppLogger;

/**
 * 汇顶 OTA 异常后的恢复辅助。
 */
public final class GoodixOtaHelper {

    private GoodixOtaHelper() {
    }

    public static void clearPendingOta() {
        ConfigPreferences.getInstance().remove("goodix_ota_recovery_pending");
        ConfigPreferences.getInstance().remove("goodix_ota_firmware_path");
    }

    /**
     * Returns null when no path is stored or the path is not a readable regular file, so callers
     * get either a usable file or nothing.
     */
    public static File getFirmwareFile() {
        String path = ConfigPreferences.getInstance().getString("goodix_ota_firmware_path", null);
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        File file = new File(path);
        return file.isFile() && file.canRead() ? file : null;
    }

    /**
     * Only sets the flag, which stays set until clearPendingOta removes it.
     */
    public static void markRecoveryPending() {
        ConfigPreferences.getInstance().putBoolean("goodix_ota_recovery_pending", true);
    }

    public static boolean restoreBroadcastName() {
        BaseBandModel bandModel = DeviceModelStore.getInstance().getBandModel();
        // The live band model's name is preferred, and an empty one falls back to the saved
        // bound-device name.
        String dirtyName = bandModel != null ? bandModel.getBroadcastName() : null;

        if (TextUtils.isEmpty(dirtyName)) {
            dirtyName = BandSettings.getBoundDeviceName();
        }

        if (!DfuRepairHelper.isDfuBroadcastName(dirtyName)) {
            return false;
        }

        String firmwareType = resolveFirmwareType(bandModel);
        if (TextUtils.isEmpty(firmwareType)) {
            AppLogger.warn("Goodix restore broadcast name skipped: empty firmwareType, dirtyName=" + dirtyName);
            return false;
        }

        // The repository is queried through findFirstByAddress, with the resolved firmware type as
        // its key.
        BandConfigEntity entity = new BandConfigRepository().findFirstByAddress(firmwareType);
        if (entity == null || TextUtils.isEmpty(entity.getBroadcastName())) {
            AppLogger.warn("Goodix restore broadcast name skipped: no BandConfig for type=" + firmwareType);
            return false;
        }

        String restoredName = entity.getBroadcastName().trim();
        // The stored name is trimmed and checked again, so a config that itself holds a DFU name
        // is never written back.
        if (DfuRepairHelper.isDfuBroadcastName(restoredName)) {
            AppLogger.warn("Goodix restore broadcast name skipped: BandConfig name still DFU name=" + restoredName);
            return false;
        }

        // Without a band model, only the saved setting is updated.
        if (bandModel != null) {
            bandModel.setBroadcastName(restoredName);
        }
        BandSettings.setBoundDeviceName(restoredName);

        AppLogger.info("Goodix restored broadcast name from BandConfig: " + restoredName + " (was " + dirtyName + ")");
        return true;
    }

    /**
     * Tries the saved firmware type, then the band model's type. Last, it uses a version extracted
     * from the saved band version or, if that is empty, from the model's firmware version.
     */
    private static String resolveFirmwareType(BaseBandModel bandModel) {
        String firmwareType = BandSettings.getFirmwareType();
        if (!TextUtils.isEmpty(firmwareType)) {
            return firmwareType;
        }

        if (bandModel != null && !TextUtils.isEmpty(bandModel.getFirmwareType())) {
            return bandModel.getFirmwareType();
        }

        String bandVersion = BandSettings.getBandVersion();
        if (TextUtils.isEmpty(bandVersion) && bandModel != null) {
            bandVersion = bandModel.getFirmwareVersion();
        }
        return VersionUtils.extractVersion(bandVersion);
    }
}
