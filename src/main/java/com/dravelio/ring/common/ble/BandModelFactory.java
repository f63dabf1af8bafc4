/*
 * Builds band models backed by a stored BandConfigEntity, adding firmware version and colour from
 * BandSettings. createModel looks up the config by the type string and returns null when either
 * input is empty or no config matches. getSavedModel rebuilds the bound device's model from saved
 * settings. It first tries the type extracted from the saved firmware version, then the saved
 * firmware type.
 */
package com.dravelio.ring.common.ble;

import android.text.TextUtils;

import com.dravelio.ring.common.db.entity.BandConfigEntity;

import logging.AppLogger;
import app.db.proxy.BandConfigRepository;
import app.device.VersionUtils;
import app.prefs.BandSettings;

public class BandModelFactory {

    public BandModelFactory() {
        initialize();
    }

    private void initialize() {
    }

    private BaseBandModel createDefaultModel(String fallbackName, String eitherType) {
        // Passes the saved MAC and the saved colour as the scanned code, with local code 0, so the
        // model's colour is the saved colour unchanged.
        return createModel(fallbackName, BandSettings.getMacAddress(), eitherType, BandSettings.getDeviceColor(), 0);
    }

    public BaseBandModel createModel(String broadcastName, String address, String scanedOrLocalType,
                                      int scannedColorCode,
                                      int localColorCode) {
        if (TextUtils.isEmpty(broadcastName) || TextUtils.isEmpty(scanedOrLocalType)) {
            return null;
        }

        BaseBandModel model;

        final BandConfigRepository bandConfigRepository = new BandConfigRepository();

        BandConfigEntity configEntity = null;

        if (!TextUtils.isEmpty(scanedOrLocalType)) {
            // 1. 优先通过type查询
            configEntity = bandConfigRepository.findFirstByAddress(scanedOrLocalType);
        } else if (!TextUtils.isEmpty(broadcastName)) {
            // 2. 如果type完全没拿到才降级查名称
            configEntity = bandConfigRepository.findFirstByName(broadcastName);
        }

        if (configEntity == null) {
            return null;
        }

        model = new ConfigBandModel(broadcastName, address, configEntity);
        // The colour set next prefers a positive local code minus one: local 3 gives colour 2,
        // while local 0 keeps the scanned code.
        model.setFirmwareVersion(BandSettings.getBandVersion());

        // 更加App设置的颜色来判断
        model.setColor(localColorCode > 0 ? localColorCode - 1 : scannedColorCode);

        return model;
    }


    public BaseBandModel getSavedModel() {
        String name = BandSettings.getBoundDeviceName();

        if (TextUtils.isEmpty(name)) {
            return null;
        }

        final String fullFirmwareVersion = BandSettings.getBandVersion();
        final String firmwareTypeFromSetting = BandSettings.getFirmwareType();

        // With no saved version the extracted-type attempt is skipped, and only the saved firmware
        // type is tried.
        if (!TextUtils.isEmpty(fullFirmwareVersion)) {
            final String extractFirmwareType = VersionUtils.extractVersion(fullFirmwareVersion);
            BaseBandModel model = createDefaultModel(name, extractFirmwareType);
            // 能正常创建直接返回
            if (model != null) {
                return model;
            }

            // This only logs; the retry with the saved type below runs whether or not the two
            // types match.
            if (!TextUtils.equals(extractFirmwareType, firmwareTypeFromSetting)) {
                AppLogger.log("firmware type config unavailable, fallback to scanned type: " + firmwareTypeFromSetting);
            }
        }

        // fallback: 用设置里的fw type构造
        return createDefaultModel(name, firmwareTypeFromSetting);
    }
}
