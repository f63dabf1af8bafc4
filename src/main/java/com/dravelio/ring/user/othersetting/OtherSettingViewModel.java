/*
 * Holds the state of a device settings screen as EventLiveData fields and applies each change to
 * preference helpers, the ring over BleConnectionManager, or both. The refresh methods read a
 * stored index and post the matching label from a string-array resource, so each stored index must
 * stay within its array. The constructor posts the heart-rate alert, sedentary reminder and
 * low-battery switch at once; the other fields have no value until a refresh or setter runs. The
 * activity-reminder and heart-rate-alert setters save only when the send returns true; otherwise
 * they post the opposite state so a bound toggle flips back.
 */
package com.dravelio.ring.user.othersetting;

import app.text.FeatureFlags;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.caltenex.ble.conn.bean.CRPActivityReminderInfo;
import com.caltenex.ble.conn.type.CRPRFPower;
import com.caltenex.ble.conn.type.CRPVibrationLevel;
import com.dravelio.dahalo.R;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.ble.manager.BleConnectionManager;
import com.dravelio.ring.common.db.entity.HeartRateAlertEntity;
import com.dravelio.ring.common.event.ActivityRefreshDispatcher;
import com.dravelio.ring.common.event.EventLiveData;

import app.db.proxy.HeartRateAlertDao;
import app.prefs.BloodOxygenSettings;
import app.prefs.BluetoothRange;
import app.prefs.Gender;
import app.prefs.LowBatteryReminder;
import app.prefs.MeasurementSystemSettings;
import app.prefs.MenstrualCycleSettings;
import app.prefs.SedentarySettings;
import app.prefs.StressSettings;
import app.prefs.TemperatureUnit;
import app.prefs.VibrationSettings;

import calendar2.CalendarReminderManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class OtherSettingViewModel extends AndroidViewModel {

  /**
   * Filled only by the refresh and setter methods below, never by the constructor.
   */
  private final EventLiveData<String> unitSystem = new EventLiveData<>();
  private final EventLiveData<String> temperatureSystem = new EventLiveData<>();
  // Not read anywhere in this class.
  private final EventLiveData spareEvent = new EventLiveData<>();
  /**
   * These three are assigned in the constructor rather than at declaration. Nothing in the
   * constructor reads them, so the order there does not matter.
   */
  private final EventLiveData<Boolean> notificationSwitch;
  private final EventLiveData<String> vibrationIntensity;
  private final EventLiveData<String> rfPower = new EventLiveData<>();
  private final EventLiveData<Boolean> activityReminder = new EventLiveData<>();
  private final EventLiveData<Boolean> switchState = new EventLiveData<>();
  private final EventLiveData<HeartRateAlertEntity> heartRateAlert = new EventLiveData<>();
  private final EventLiveData<Integer> interval;

  /**
   * Field initializers run before this body, so heartRateAlert already exists when
   * loadHeartRateAlert posts to it. Moving that field's creation below the call would throw a
   * NullPointerException.
   */
  public OtherSettingViewModel(Application application) {
    super(application);

    loadHeartRateAlert();
    activityReminder.setValue(SedentarySettings.isSedentaryReminderEnabled());
    switchState.setValue(LowBatteryReminder.isLowBatteryReminderOn());

    interval = new EventLiveData<>();

    notificationSwitch = new EventLiveData<>();
    vibrationIntensity = new EventLiveData<>();
  }

  /**
   * position indexes both the vibration_intensity_range labels and VibrationSettings, so the two
   * must list levels in the same order.
   */
  public void setVibrationIntensity(int position) {
    String[] vibrationIntensityArray =
        getApplication().getResources().getStringArray(R.array.vibration_intensity_range);
    VibrationSettings.setVibrationIntensity(position);
    vibrationIntensity.setValue(vibrationIntensityArray[position]);

    // The send result is not checked, so the saved level and the posted label stand whatever the
    // ring replies.
    CRPVibrationLevel crpVibrationLevel = VibrationSettings.vibrationLevelAt(position);
    BleConnectionManager.getInstance().sendVibrationLevel(crpVibrationLevel);
  }

  public EventLiveData<Boolean> getActivityReminder() {
    return activityReminder;
  }

  public EventLiveData<Integer> getInterval() {
    return interval;
  }

  public EventLiveData<String> getRfPower() {
    return rfPower;
  }

  public EventLiveData<HeartRateAlertEntity> getHeartRateAlert() {
    return heartRateAlert;
  }

  public EventLiveData<Boolean> getSwitchState() {
    return switchState;
  }

  public EventLiveData<Boolean> getNotificationSwitch() {
    return notificationSwitch;
  }

  public EventLiveData<String> getTemperatureSystem() {
    return temperatureSystem;
  }

  public EventLiveData<String> getUnitSystem() {
    return unitSystem;
  }

  public EventLiveData<String> getVibrationIntensity() {
    return vibrationIntensity;
  }

  /**
   * Only persists. switchState is not posted again, so observers keep the value posted by the
   * constructor.
   */
  public void setSwitchState(boolean state) {
    LowBatteryReminder.setLowBatteryReminder(state);
  }

  /**
   * The reminder window, step count and period are fixed here, so only the enable flag comes from
   * the caller.
   */
  public void setActivityReminder(boolean enabled) {
    CRPActivityReminderInfo crpActivityReminderInfo = new CRPActivityReminderInfo();
    crpActivityReminderInfo.setEnable(enabled);
    crpActivityReminderInfo.setStartHour((byte) 10);
    crpActivityReminderInfo.setEndHour((byte) 22);
    crpActivityReminderInfo.setSteps((byte) 50);
    crpActivityReminderInfo.setPeriod((byte) 60);
    boolean isSend = BleConnectionManager.getInstance().sendActivityReminder(crpActivityReminderInfo);
    // On success nothing is posted, and observers keep whatever they last showed. On failure
    // !enabled is posted so the toggle returns to its old state, and the preference is left
    // unchanged.
    if (isSend) {
      SedentarySettings.setSedentaryReminderEnabled(enabled);
    } else {
      activityReminder.setValue(!enabled);
    }
  }

  /**
   * Stores the index and posts it. No other method posts to interval, so it has no value until
   * this runs.
   */
  public void setInterval(int position) {
    BloodOxygenSettings.setTimingBloodOxygenInterval(position);
    interval.setValue(position);
  }

  /**
   * Updates the single alert row when one exists and creates it otherwise. The database is written
   * only after the ring accepts the command.
   */
  public void setHeartRateAlert(boolean enabled) {
    HeartRateAlertDao heartRateAlertDao = new HeartRateAlertDao();
    HeartRateAlertEntity heartRateAlertEntity = heartRateAlertDao.query();

    if (heartRateAlertEntity != null) {
      heartRateAlertEntity.setEnable(enabled);
      // A null or non-positive stored rate becomes 160. For example, a stored 0 sends 160. The
      // (byte) cast keeps only the low 8 bits, so 160 travels as 0xA0, which is -96 as a signed
      // Java byte.
      int hr = heartRateAlertEntity.getHr() != null ? heartRateAlertEntity.getHr() : 160;
      hr = hr > 0 ? hr : 160;
      heartRateAlertEntity.setHr(hr);

      if (BleConnectionManager.getInstance()
          .sendHeartRateAlert((byte) hr, enabled)) {
        heartRateAlertDao.update(heartRateAlertEntity);
        heartRateAlert.setValue(heartRateAlertEntity);
      } else {
        heartRateAlertEntity.setEnable(!enabled);
        heartRateAlert.setValue(heartRateAlertEntity);
      }

    } else {
      // No row exists yet. A new row with rate 160 is inserted only if the send succeeds; on
      // failure it is posted with the flag reversed and never stored.
      HeartRateAlertEntity alertEntity = new HeartRateAlertEntity();
      alertEntity.setEnable(enabled);
      alertEntity.setHr(160);

      if (BleConnectionManager.getInstance()
          .sendHeartRateAlert((byte) 160, enabled)) {
        heartRateAlertDao.insert(alertEntity);
        heartRateAlert.setValue(alertEntity);
      } else {
        alertEntity.setEnable(!enabled);
        heartRateAlert.setValue(alertEntity);
      }
    }
  }

  /**
   * Stores the index only; nothing is posted or sent to the ring.
   */
  public void setSleepMode(int index) {
    StressSettings.setTimingStressInterval(index);
  }

  /**
   * Shuts the connection down first. After a 5-second timer on the io scheduler, false is posted
   * to the app-wide shutdownState on the main thread.
   */
  public void delayedDeviceReset() {
    BleConnectionManager.getInstance().shutDown();
    Observable.timer(5, TimeUnit.SECONDS)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(aLong -> RingApplication.eventViewModel.shutdownState.postValue(false));
  }

  public void refreshRfPower() {
    String[] rfPowerArray =
        getApplication().getResources()
            .getStringArray(R.array.bluetooth_transmission_range);
    // The stored range index selects the label, so it must be a valid index into
    // bluetooth_transmission_range.
    int pos = BluetoothRange.getBtRange();
    rfPower.setValue(rfPowerArray[pos]);
  }

  /**
   * Posts nothing when no alert row exists, so heartRateAlert stays empty. Null or non-positive
   * fields are replaced in memory only (enable false, rate 160) and are not written back.
   */
  public void loadHeartRateAlert() {
    HeartRateAlertDao heartRateAlertDao = new HeartRateAlertDao();
    HeartRateAlertEntity heartRateAlertEntity = heartRateAlertDao.query();

    if (heartRateAlertEntity == null) {
      return;
    }

    if (heartRateAlertEntity.getEnable() == null) {
      heartRateAlertEntity.setEnable(false);
    }

    if (heartRateAlertEntity.getHr() == null || heartRateAlertEntity.getHr() <= 0) {
      heartRateAlertEntity.setHr(160);
    }

    heartRateAlert.setValue(heartRateAlertEntity);
  }

  public void refreshNotificationSwitch() {
    // A stored menstrual setting always wins. Without one, the default depends on the stored
    // gender: 1 gives false and every other value gives true.
    if (MenstrualCycleSettings.hasMenstrualCycleSetting()) {
      notificationSwitch.setValue(MenstrualCycleSettings.isMenstrualCycleOn());
    } else {
      if (Gender.getGender() == 1) {
        notificationSwitch.setValue(false);
      } else {
        notificationSwitch.setValue(true);
      }
    }
  }

  public void refreshTemperatureSystem() {
    String[] temperatureSystemArray =
        getApplication().getResources().getStringArray(R.array.temp_system_array);
    int pos = TemperatureUnit.getTemperatureSystem();
    temperatureSystem.setValue(temperatureSystemArray[pos]);
  }

  public void refreshUnitSystem() {
    // With the flag off, nothing is posted and unitSystem keeps its previous value, or none at
    // all.
    if (FeatureFlags.isEnabled()) {
      String[] unitSystemArray =
          getApplication().getResources().getStringArray(R.array.unit_system_array);
      int pos = MeasurementSystemSettings.getMeasurementSystem();
      unitSystem.setValue(unitSystemArray[pos]);
    }
  }

  public void refreshVibrationIntensity() {
    String[] vibrationIntensityArray =
        getApplication().getResources().getStringArray(R.array.vibration_intensity_range);
    int pos = VibrationSettings.getVibrationIntensity();
    vibrationIntensity.setValue(vibrationIntensityArray[pos]);
  }

  /**
   * When isBtRange(position) is true, nothing is stored, broadcast or sent. The local rfPower
   * below hides the field, and the field is not posted here, so the label changes only after
   * refreshRfPower runs.
   */
  public void setRfPower(int position) {
    if (BluetoothRange.isBtRange(position)){
      return;
    }
    BluetoothRange.setBtRange(position);
    // postValue on the shared eventViewModel lets other screens react to the new range index. The
    // send result is not checked.
    RingApplication.eventViewModel.btRangeChanged.postValue(position);

    CRPRFPower rfPower = BluetoothRange.powerForIndex(position);
    BleConnectionManager.getInstance().sendRfPower(rfPower);
  }

  /**
   * Saves and posts first, then schedules calendar reminders when enabling or deletes all of them
   * when disabling. Nothing is sent to the ring.
   */
  public void setNotificationSwitch(boolean enabled) {
    MenstrualCycleSettings.setMenstrualCycleOn(enabled);
    notificationSwitch.setValue(enabled);
    if (enabled) {
      CalendarReminderManager.scheduleReminders();
    } else {
      CalendarReminderManager.deleteAllReminders(getApplication());
    }
  }

  /**
   * pos is stored and broadcast while label is only displayed, so callers must pass a label that
   * matches pos.
   */
  public void setTemperatureSystem(int pos, String label) {
    TemperatureUnit.setTemperatureSystem(pos);
    RingApplication.eventViewModel.temperatureSystemChanged.setValue(pos);
    temperatureSystem.setValue(label);
  }

  /**
   * Like setTemperatureSystem, pos is stored and broadcast while label is only shown. This method
   * also tells ActivityRefreshDispatcher, so callers must pass a label that matches pos.
   */
  public void setUnitSystem(int pos, String label) {
    MeasurementSystemSettings.setMeasurementSystem(pos);
    RingApplication.eventViewModel.unitSystemChanged.setValue(pos);
    ActivityRefreshDispatcher.getInstance().notifyUnitSystemChanged(pos);
    unitSystem.setValue(label);
  }
}
