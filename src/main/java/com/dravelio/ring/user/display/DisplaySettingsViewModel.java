/*
 * Holds the display settings for DisplaySettingsActivity. Each load method reads a stored value
 * and posts it to LiveData, and each setter stores the new value, posts it and sends an encoded
 * command through BleManager. The display-time text travels in the brightnessData field, which
 * getDisplayTimeData returns. The brightness text travels in displayTimeData, which
 * getBrightnessData returns.
 */
package com.dravelio.ring.user.display;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.ble.manager.BleManager;
import com.dravelio.ring.common.event.EventLiveData;

import logging.AppLogger;

import app.prefs.ScreenBrightness;
import app.prefs.ScreenOffSettings;

public class DisplaySettingsViewModel extends AndroidViewModel {

  private final EventLiveData displayTimeData = new EventLiveData();
  private final EventLiveData brightnessData = new EventLiveData();

  public DisplaySettingsViewModel(Application application) {
    super(application);
  }

  public EventLiveData getScreenEnableData() {
    return screenEnableData;
  }

  public EventLiveData getDisplayTimeData() {
    return brightnessData;
  }

  public EventLiveData getBrightnessData() {
    return displayTimeData;
  }

  public void loadScreenEnable() {
    boolean screenEnable = ScreenOffSettings.isScreenEnabled();
    AppLogger.info("DisplaySettingsViewModel setScreenEnableData screenEnable: " + screenEnable);
    screenEnableData.setValue(screenEnable);
  }

  public void setScreenEnable(boolean isOpen) {
    ScreenOffSettings.setScreenEnabled(isOpen);
    screenEnableData.setValue(isOpen);
    if (isOpen) {
      // Enabling the screen resets the display time to the first entry of
      // display_settings_display_time and sends that time to the device; disabling sends an
      // auto-lock command built from ScreenOffSettings.toByte(0).
      setDisplayTime(0, getApplication().getResources().getStringArray(R.array.display_settings_display_time)[0]);
    } else {
      BleManager.getInstance().sendDisplayAutoLock(ScreenOffSettings.toByte(0));
    }
  }

  private final EventLiveData screenEnableData = new EventLiveData();


  public void loadBrightness() {
    String[] valueArray = getApplication().getResources().getStringArray(R.array.
      display_settings_brightness);
    // The stored brightness is used directly as an array index, so it must lie within
    // display_settings_brightness or the lookup throws.
    int brightness = ScreenBrightness.getBrightness();
    AppLogger.info("setBrightnessData brightness: " + valueArray[brightness]);
    displayTimeData.setValue(valueArray[brightness]);
  }

  public void setBrightness(int index, String value) {
    ScreenBrightness.setBrightness(index);
    displayTimeData.setValue(value);

    // Only the index is encoded for the device; the text value is only for display.
    byte brightness = ScreenBrightness.encodeLevel(index);
    BleManager.getInstance().sendDisplayBrightness(brightness);
  }

  public void loadDisplayTime() {
    String[] valueArray = getApplication().getResources().getStringArray(R.array.display_settings_display_time);
    // Likewise, the screen-off index must lie within display_settings_display_time.
    int index = ScreenOffSettings.getScreenOffTimeIndex();
    AppLogger.info("setDisplayTimeData displayTime: " + valueArray[index]);
    brightnessData.setValue(valueArray[index]);
  }

  public void setDisplayTime(int index, String value) {
    ScreenOffSettings.setScreenOffTimeIndex(index);
    brightnessData.setValue(value);
    byte encodeScreenOffTime = ScreenOffSettings.encodeScreenOffTime(index);
    BleManager.getInstance().sendDisplayAutoLock(encodeScreenOffTime);
  }
}
