/*
 * Stores heart-rate data from the ring: manual readings, history lists, realtime values and
 * per-day timing summaries. New values are published through the app's event view model. Timing
 * data is synced one day at a time. Each onTimingHeartRate marks its day and saves the converted
 * summary. Then, once the manager reports the day as synced, syncTimingHeartRate finds the next
 * day that still needs a query, and that day's callback continues the chain.
 * onTimingHeartRateTimeout enters the same chain, so a reply that never arrives does not stall the
 * pass.
 */
package com.dravelio.ring.common.ble.listener;

import com.caltenex.ble.conn.bean.CRPHeartRateInfo;
import com.caltenex.ble.conn.listener.CRPHeartRateChangeListener;
import com.caltenex.ble.conn.type.CRPHistoryDay;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.ble.manager.RingBleManager;
import com.dravelio.ring.common.ble.measure.ManualMeasureController;
import com.dravelio.ring.common.ble.measure.ManualMeasureType;
import com.dravelio.ring.common.db.entity.HeartRateEntity;
import com.dravelio.ring.common.db.entity.TimingHeartRateEntity;
import com.dravelio.ring.common.helper.TodayProgressBarHelper;
import app.convert.TimingHeartRateConverter;
import data.HeartRateConverter;
import app.db.proxy.DeviceDataQueryDaoProxy;
import app.db.proxy.HeartRateDaoProxy;
import app.db.proxy.TimingHeartRateDaoProxy;
import app.health.timing.HeartRateAnalyzer;
import logging.AppLogger;
import app.prefs.BandSettings;
import app.health.timing.ConfigPreferences;
import app.prefs.HeartRateSettings;
import app.text.DateConverter;
import app.text.JsonUtils;
import app.util.DateUtils;

import java.util.Date;
import java.util.List;

public class HeartRateListener implements CRPHeartRateChangeListener {

  /**
   * Continues timing-heart-rate sync from the callback day that just finished.
   *
   * <p>Passing direction:
   * TODAY -> YESTERDAY -> DAYS_AGO_2 -> DAYS_AGO_3 -> DAYS_AGO_4 -> DAYS_AGO_5 -> DAYS_AGO_6.
   *
   * <p>Skip rule:
   * a day is skipped when its stored summary belongs to the current device MAC
   * and daysBetween(date, updateDate) >= 1, or when it has no stored summary
   * but a callback for it was already recorded.
   */
  private void syncTimingHeartRate(CRPHistoryDay completedDay) {
    // The sync time, the heart-rate progress report and the syncCompletedData post happen only
    // here. They therefore mark the end of a pass.
    if (completedDay == CRPHistoryDay.DAYS_AGO_6) {
      ConfigPreferences.getInstance()
          .putLong("hr_last_sync_time", System.currentTimeMillis());
      TodayProgressBarHelper.getInstance()
          .reportProgress(TodayProgressBarHelper.InfoType.HEART_RATE);
      RingApplication.eventViewModel.syncCompletedData.postValue(true);
      return;
    }

    CRPHistoryDay nextDay = completedDay.nextDay();
    Date nextDate = DateConverter.toDate(nextDay);
    // A day that cannot be turned into a date stops the chain without posting completion.
    if (nextDate == null) {
      return;
    }

    TimingHeartRateDaoProxy proxy = new TimingHeartRateDaoProxy();
    TimingHeartRateEntity nextDayTimingHeartRate = proxy.getByDate(nextDate);

    // A skipped day recurses straight to the following day, so a run of skipped days is passed
    // over within one call. A queried day ends this call, and the chain resumes from that day's
    // callback.
    if (nextDayTimingHeartRate == null) {
      if (DeviceDataQueryDaoProxy.getInstance().hasHeartRate(nextDay)) {
        syncTimingHeartRate(nextDay);
      } else {
        RingBleManager.getInstance().queryHistoryTimingHeartRate(nextDay);
      }
      return;
    }

    String entityMac = nextDayTimingHeartRate.getAddress();
    String currentMac = BandSettings.getMacAddress();
    Date updateDate = nextDayTimingHeartRate.getUpdateDate();
    Date targetDate = nextDayTimingHeartRate.getDate();

    // Example: a record from the current MAC dated the 3rd and last updated on the 4th gives
    // daysBetween 1, so it is skipped. If it was updated on the 3rd it gives 0 and is queried
    // again. A record from another MAC is always queried.
    if (currentMac.equals(entityMac) && DateUtils.daysBetween(targetDate, updateDate) >= 1) {
      syncTimingHeartRate(nextDay);
    } else {
      RingBleManager.getInstance().queryHistoryTimingHeartRate(nextDay);
    }
  }

  /**
   * Lets a caller treat a day whose reply never came as completed, so the chain moves to the next
   * day. A null day is ignored.
   */
  public void onTimingHeartRateTimeout(CRPHistoryDay day) {
    if (day == null) {
      return;
    }
    AppLogger.warn("timing heart rate timeout, continue next day: " + day);
    syncTimingHeartRate(day);
  }

  @Override
  public void onHeartRate(int heartRate) {
    AppLogger.info("onHeartRate: " + heartRate);
    ManualMeasureController controller = ManualMeasureController.getInstance();

    // Uses the same three outcomes as the other manual readings: 0xFF is a device failure and a
    // null entity is an unmatched result. Neither is stored.
    if (heartRate == 0xFF) {
      controller.onDeviceFailure(
          ManualMeasureType.HEART_RATE, "onHeartRate", "0xFF");
      return;
    }

    HeartRateEntity heartRateEntity = HeartRateConverter.toEntity(heartRate);
    if (heartRateEntity == null) {
      controller.onUnmatchedResult(
          ManualMeasureType.HEART_RATE, "onHeartRate", String.valueOf(heartRate));
      return;
    }

    try {
      HeartRateDaoProxy proxy = new HeartRateDaoProxy();
      // A reading that is already stored is neither inserted nor posted again, but it is still
      // reported as a success.
      if (!proxy.contains(heartRateEntity)) {
        proxy.insertEntity(heartRateEntity);
        AppLogger.debug("onHeartRate proxy.insert: " + JsonUtils.toJson(heartRateEntity));
        RingApplication.eventViewModel.heartRateData.postValue(heartRateEntity);
      }
      controller.onMeasureSuccess(ManualMeasureType.HEART_RATE, "onHeartRate");
    } catch (RuntimeException e) {
      controller.onPersistFailed(
          ManualMeasureType.HEART_RATE, "onHeartRate", e);
    }
  }

  @Override
  public void onHistoryHeartRate(List historyHeartRateInfoList) {
    // The raw list goes to insertAll exactly as received; no conversion happens here.
    AppLogger.info("onHistoryHeartRate: " + JsonUtils.toJson(historyHeartRateInfoList));
    HeartRateDaoProxy proxy = new HeartRateDaoProxy();
    proxy.insertAll(historyHeartRateInfoList);
  }

  @Override
  public void onRealtimeHeartRate(int heartRate) {
    AppLogger.info("heartRate: " + heartRate);
    HeartRateEntity heartRateEntity = HeartRateConverter.toEntity(heartRate);
    // Realtime values are only posted, never stored.
    RingApplication.eventViewModel.realtimeHeartRateData.postValue(heartRateEntity);
  }

  /**
   * Handles 24-hour continuous heart-rate data for a history day.
   *
   * <p>The sync continues with the following day only when the manager reports this day
   * as done; it stops after DAYS_AGO_6.
   */
  @Override
  public void onTimingHeartRate(CRPHeartRateInfo crpHeartRateInfo) {
    AppLogger.info("on24HourMeasureResult: " + crpHeartRateInfo.toString());

    CRPHistoryDay crpHistoryDay = crpHeartRateInfo.getHistoryDay();
    DeviceDataQueryDaoProxy.getInstance().markHeartRate(crpHistoryDay);
    TimingHeartRateEntity timingHeartRateEntity =
        TimingHeartRateConverter.convertTimingHeartRate(crpHeartRateInfo);

    if (timingHeartRateEntity != null) {
      HeartRateAnalyzer.saveHeartRate(timingHeartRateEntity);

      // The TODAY entity gets the current time as its date before it is posted. The YESTERDAY
      // entity is posted as converted.
      if (crpHistoryDay == CRPHistoryDay.TODAY) {
        timingHeartRateEntity.setDate(new Date());
        RingApplication.eventViewModel.timingHeartRateTodayData.postValue(
            timingHeartRateEntity);
      }

      if (crpHistoryDay == CRPHistoryDay.YESTERDAY) {
        RingApplication.eventViewModel.timingHeartRateYesterdayData.postValue(
            timingHeartRateEntity);
      }
    }

    if (RingBleManager.getInstance().isHeartRateDaySynced(crpHistoryDay)) {
      syncTimingHeartRate(crpHistoryDay);
    }
  }

  @Override
  public void onTimingInterval(int interval) {
    // The check accepts 0 to 254. A value of 255 or a negative value marks continuous heart rate
    // as supported and skips the index lookup.
    boolean inRange = interval < 255 && interval >= 0;
    AppLogger.info("BandHeartRateChangeListener onTimingInterval: " + interval);

    if (inRange) {
      HeartRateSettings.setContinuousHeartRateSupported(false);
      RingApplication.eventViewModel.timingEnabledData.postValue(false);
      // The ring answers in 5-minute units; the phone keeps the index of that many minutes.
      for (int index = 0; HeartRateSettings.getIntervalAt(index) > 0; index++) {
        if (HeartRateSettings.getIntervalAt(index) == interval * 5) {
          HeartRateSettings.setTimingHrInterval(index);
        }
      }
    } else {
      HeartRateSettings.setContinuousHeartRateSupported(true);
      RingApplication.eventViewModel.timingEnabledData.postValue(true);
    }
  }
}
