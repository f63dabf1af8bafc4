/*
 * Stores HRV data from the ring, including manual readings, history lists and per-day timing
 * summaries, and publishes new values through the app's event view model. Each onTimingHrv marks
 * its day and saves the summary via the shared HrvSaver. It then calls syncTimingHrv, which either
 * queries the next day that still needs data or skips ahead. Replies keep chaining this way until
 * DAYS_AGO_6 completes the pass.
 */
package com.dravelio.ring.common.ble.listener;

import com.caltenex.ble.conn.bean.CRPTimingHrvInfo;
import com.caltenex.ble.conn.listener.CRPHrvChangeListener;
import com.caltenex.ble.conn.type.CRPHistoryDay;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.ble.manager.RingBleManager;
import com.dravelio.ring.common.ble.measure.ManualMeasureController;
import com.dravelio.ring.common.ble.measure.ManualMeasureType;
import com.dravelio.ring.common.db.entity.HrvEntity;
import com.dravelio.ring.common.db.entity.TimingHrvEntity;
import com.dravelio.ring.common.helper.TodayProgressBarHelper;
import app.convert.TimingHrvConverter;
import data.HrvConverter;
import app.db.proxy.DeviceDataQueryDaoProxy;
import app.db.proxy.HrvDaoProxy;
import app.db.proxy.TimingHrvDaoProxy;
import app.health.timing.HrvSaver;
import logging.AppLogger;
import app.prefs.BandSettings;
import app.health.timing.ConfigPreferences;
import app.prefs.HrvSettings;
import app.text.DateConverter;
import app.text.JsonUtils;
import app.util.DateUtils;

import java.util.Date;
import java.util.List;

public class HrvListener implements CRPHrvChangeListener {

  /**
   * A single saver, kept for the listener's lifetime and used for every timing summary.
   */
  private final HrvSaver hrvStore = new HrvSaver();

  /**
   * Continues timing HRV sync from the callback day that just finished.
   *
   * <p>Passing direction:
   * TODAY -> YESTERDAY -> DAYS_AGO_2 -> DAYS_AGO_3 -> DAYS_AGO_4 -> DAYS_AGO_5 -> DAYS_AGO_6.
   *
   * <p>Skip rule:
   * a day is skipped when its stored summary belongs to the current device MAC
   * and daysBetween(date, updateDate) >= 1, or when it has no stored summary
   * but a callback for it was already recorded.
   */
  private void syncTimingHrv(CRPHistoryDay completedDay) {
    // The sync time, the HRV progress report and the syncCompletedData post are written only here,
    // at the end of a pass.
    if (completedDay == CRPHistoryDay.DAYS_AGO_6) {
      ConfigPreferences.getInstance()
          .putLong("hrv_last_sync_time", System.currentTimeMillis());
      TodayProgressBarHelper.getInstance().reportProgress(TodayProgressBarHelper.InfoType.HRV);
      RingApplication.eventViewModel.syncCompletedData.postValue(true);
      return;
    }

    CRPHistoryDay nextDay = completedDay.nextDay();
    Date nextDate = DateConverter.toDate(nextDay);
    // A null date ends the chain without posting completion.
    if (nextDate == null) {
      return;
    }

    TimingHrvDaoProxy proxy = new TimingHrvDaoProxy();
    TimingHrvEntity nextDayTimingHrv = proxy.getByDate(nextDate);

    // A skipped day recurses at once to the following day. A queried day returns, and the chain
    // resumes from onTimingHrv.
    if (nextDayTimingHrv == null) {
      if (DeviceDataQueryDaoProxy.getInstance().hasHrv(nextDay)) {
        syncTimingHrv(nextDay);
      } else {
        RingBleManager.getInstance().queryHistoryTimingHrv(nextDay);
      }
      return;
    }

    String entityMac = nextDayTimingHrv.getAddress();
    String currentMac = BandSettings.getMacAddress();
    Date updateDate = nextDayTimingHrv.getUpdateDate();
    Date targetDate = nextDayTimingHrv.getDate();

    // Example: a summary from the current MAC dated the 3rd and updated on the 5th gives
    // daysBetween 2, so it is skipped. The same summary from a different MAC is fetched again.
    if (currentMac.equals(entityMac) && DateUtils.daysBetween(targetDate, updateDate) >= 1) {
      syncTimingHrv(nextDay);
    } else {
      RingBleManager.getInstance().queryHistoryTimingHrv(nextDay);
    }
  }

  @Override
  public void onHistoryHrv(List historyHrvInfoList) {
    AppLogger.info("onHistoryHrv: " + JsonUtils.toJson(historyHrvInfoList));
    HrvDaoProxy proxy = new HrvDaoProxy();
    proxy.insertAll(historyHrvInfoList);
  }

  @Override
  public void onHrv(int hrv) {
    ManualMeasureController controller = ManualMeasureController.getInstance();

    // 0xFF is reported as a device failure and a null entity as an unmatched result; neither is
    // stored.
    if (hrv == 0xFF) {
      controller.onDeviceFailure(ManualMeasureType.HRV, "onHrv", "0xFF");
      return;
    }

    HrvEntity hrvEntity = HrvConverter.toEntity(hrv);
    if (hrvEntity == null) {
      controller.onUnmatchedResult(ManualMeasureType.HRV, "onHrv", String.valueOf(hrv));
      return;
    }

    try {
      HrvDaoProxy proxy = new HrvDaoProxy();
      // A reading that is already stored is not inserted or posted again, but success is still
      // reported.
      if (!proxy.contains(hrvEntity)) {
        proxy.insertEntity(hrvEntity);
        RingApplication.eventViewModel.hrvData.postValue(hrvEntity);
      }
      controller.onMeasureSuccess(ManualMeasureType.HRV, "onHrv");
    } catch (RuntimeException e) {
      controller.onPersistFailed(ManualMeasureType.HRV, "onHrv", e);
    }
  }

  /**
   * Handles timing HRV result for a history day.
   *
   * <p>TODAY result continues sync to YESTERDAY, then DAYS_AGO_2..DAYS_AGO_6. Sync stops only
   * after DAYS_AGO_6.
   */
  @Override
  public void onTimingHrv(CRPTimingHrvInfo crpTimingHrvInfo) {
    AppLogger.info("crpTimingHrvInfo " + crpTimingHrvInfo);
    CRPHistoryDay crpHistoryDay = crpTimingHrvInfo.getHistoryDay();
    DeviceDataQueryDaoProxy.getInstance().markHrv(crpHistoryDay);
    TimingHrvEntity timingHrvEntity = TimingHrvConverter.convertTimingHrv(crpTimingHrvInfo);

    if (timingHrvEntity != null) {
      hrvStore.saveHrv(timingHrvEntity);

      if (crpHistoryDay == CRPHistoryDay.TODAY) {
        RingApplication.eventViewModel.timingHrvTodayData.postValue(timingHrvEntity);
      }

      if (crpHistoryDay == CRPHistoryDay.YESTERDAY) {
        RingApplication.eventViewModel.timingHrvYesterdayData.postValue(timingHrvEntity);
      }
    }

    // Unlike the heart-rate listener, this advances after every callback. It does so with no
    // manager check and even when conversion returned null.
    syncTimingHrv(crpHistoryDay);
  }

  @Override
  public void onTimingInterval(int interval) {
    AppLogger.info(" hrv interval " + interval);
    // The interval is stored and posted exactly as received, with no range check.
    HrvSettings.setHrvInterval(interval);
    RingApplication.eventViewModel.hrvIntervalData.postValue(interval);
  }
}
