/*
 * Mirrors the ring's display settings into local preferences as the ring reports them, then posts
 * true on displaySettingsData so observers reload. The auto-lock, brightness and display-feature
 * callbacks each write a preference. The supported-feature callback only logs and notifies. A null
 * or empty feature list is ignored entirely, with no log and no post.
 */
package com.dravelio.ring.common.ble.listener;

import com.caltenex.ble.conn.listener.CRPDisplayListener;
import com.caltenex.ble.conn.type.CRPDisplayFeature;
import com.dravelio.ring.RingApplication;
import logging.AppLogger;
import app.prefs.CustomDisplay;
import app.prefs.ScreenBrightness;
import app.prefs.ScreenOffSettings;
import app.text.JsonUtils;

import java.util.List;

public class DisplayListener implements CRPDisplayListener {

    @Override
    public void onAutoLock(int autoLock) {
        AppLogger.info("BandDisplaySettingListener onAutoLock i: " + autoLock);
        // An autoLock of 0 only clears the enabled flag. Unlike the other branch, it posts nothing
        // to displaySettingsData.
        if (autoLock == 0) {
            ScreenOffSettings.setScreenEnabled(false);
        } else {
            int screenOffTime = autoLock;
            // Any nonzero value is treated as a screen-off time and stored as its index in
            // ScreenOffSettings' list, not as the raw value.
            ScreenOffSettings.setScreenOffTimeIndex(
                    ScreenOffSettings.indexOfScreenOffTime(screenOffTime));
            ScreenOffSettings.setScreenEnabled(true);
            RingApplication.eventViewModel.displaySettingsData.postValue(true);
        }
    }

    @Override
    public void onBrightness(int brightness) {
        AppLogger.info("BandDisplaySettingListener onBrightness i:" + brightness);
        ScreenBrightness.setBrightness(ScreenBrightness.levelFromValue(brightness));
        RingApplication.eventViewModel.displaySettingsData.postValue(true);
    }

    @Override
    public void onSupportDisplayFeature(List<CRPDisplayFeature> list) {
        if (list != null && list.size() > 0) {
            AppLogger.info("BandDisplaySettingListener onSupportDisplayFeature list:" + list.size());
            RingApplication.eventViewModel.displaySettingsData.postValue(true);
        }
    }

    @Override
    public void onDisplayFeature(List<CRPDisplayFeature> list) {
        if (list != null && list.size() > 0) {
            AppLogger.info("BandDisplaySettingListener onDisplayFeature list:" + JsonUtils.toJson(list));
            // Only the last feature in the list is used. If indexOfFeature returns -1, the stored
            // custom display is left unchanged, but the update is still posted.
            int index = CustomDisplay.indexOfFeature(list.get(list.size() - 1));
            if (index > -1) {
                AppLogger.info("BandDisplaySettingListener saveDisplayCustom:" + index);
                CustomDisplay.setCustomDisplay(index);
            }
            RingApplication.eventViewModel.displaySettingsData.postValue(true);
        }

    }
}
