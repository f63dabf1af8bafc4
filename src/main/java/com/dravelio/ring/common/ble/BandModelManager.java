/*
 * Holds the bound band's model and answers feature and OTA-platform questions about it.
 * getBandModel caches the model in an AtomicReference, loading the saved one through
 * BandModelFactory when empty, and setBandModel can replace it at any time. The message checks
 * read a feature list from NotificationSettings once and reuse it, falling back to the band model
 * when that list is null or empty.
 */
package com.dravelio.ring.common.ble;

import com.caltenex.ble.conn.type.CRPOtaMcu;
import com.caltenex.ble.scan.bean.CRPScanRecordInfo;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import logging.AppLogger;

import app.prefs.BandSettings;
import app.prefs.NotificationSettings;

public class BandModelManager {
    private final AtomicReference<BaseBandModel> bandModelRef = new AtomicReference<>();
    private List featureList;

    public static BandModelManager getInstance() {
        return BandModelManager.SingletonHolder.getInstance();
    }

    private static class SingletonHolder {
        private static final BandModelManager instance = new BandModelManager();

        static BandModelManager getInstance() {
            return instance;
        }
    }

    public BaseBandModel getBandModel() {
        BaseBandModel bandModel = bandModelRef.get();
        if (bandModel == null) {
            AppLogger.info("bandModel is null");
            BandModelFactory bandModelFactory = new BandModelFactory();
            // If nothing is saved and this yields null, null is stored and returned, so the next
            // call tries the saved model again.
            bandModel = bandModelFactory.getSavedModel();
            setBandModel(bandModel);
        }
        return bandModel;
    }

    public CRPOtaMcu getOtaMcu() {
        int mcuPlatform = BandSettings.getMcuPlatform();

        AppLogger.info("getOtaMcu mcuPlatform = " + mcuPlatform);

        // The Bluetrum and Jieli values both map to the Bluetrum OTA target; any other value
        // yields null, which callers must handle.
        if (mcuPlatform == CRPScanRecordInfo.McuPlatform.PLATFORM_GOODIX.getValue()) {
            return CRPOtaMcu.PLATFORM_GOODIX;
        } else if (mcuPlatform == CRPScanRecordInfo.McuPlatform.PLATFORM_BLUETRUM.getValue() ||
                mcuPlatform == CRPScanRecordInfo.McuPlatform.PLATFORM_JIELI.getValue()) {
            return CRPOtaMcu.PLATFORM_BLUETRUM;
        } else if (mcuPlatform == CRPScanRecordInfo.McuPlatform.PLATFORM_NORDIC.getValue()) {
            return CRPOtaMcu.PLATFORM_NORDIC;
        }
        return null;
    }

    public boolean isLineMessageSupported() {
        // The list is loaded only while the field is null; once a non-null list is stored it is
        // reused for the life of the singleton, even if the settings change later.
        if (featureList == null) {
            featureList = NotificationSettings.getBandNotifications();
        }
        if (featureList != null && !featureList.isEmpty())
            return featureList.contains(10);
        //if cache is not exist
        BaseBandModel bandModel = getBandModel();
        // Reached only when the cached list is null or empty; a missing model then reports
        // unsupported.
        if (bandModel == null)
            return false;

        return bandModel.hasLineAndKakaoMessage();
    }

    public boolean isKakaoMessageSupported() {
        if (featureList == null) {
            featureList = NotificationSettings.getBandNotifications();
        }
        if (featureList != null && !featureList.isEmpty())
            return featureList.contains(9);
        //if cache is not exist
        BaseBandModel bandModel = getBandModel();
        if (bandModel == null)
            return false;

        return bandModel.hasLineAndKakaoMessage();
    }

    public boolean supportsFeature(int featureId) {
        if (featureList == null) {
            featureList = NotificationSettings.getBandNotifications();
        }
        // Unlike the two message checks there is no fallback to the band model, so a null or empty
        // list makes every id unsupported.
        return featureList != null && !featureList.isEmpty() && featureList.contains(featureId);
    }

    public void setBandModel(BaseBandModel bandModel) {
        bandModelRef.set(bandModel);
    }

    private BandModelManager() {
    }
}
