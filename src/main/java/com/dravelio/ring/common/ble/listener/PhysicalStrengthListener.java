/*
 * Syncs daily physical-strength summaries from the ring one day at a time.
 * onFullDayPhysicalStrength tells the manager the day is complete, marks it, saves the converted
 * summary and calls syncPhysicalStrength. syncPhysicalStrength queries the next day that still
 * needs data and skips days already stored for this device. When the pass ends, it posts today's
 * summary as read from the database.
 */
package com.dravelio.ring.common.ble.listener;

import com.caltenex.ble.conn.bean.CRPPhysicalStrengthInfo;
import com.caltenex.ble.conn.listener.CRPPhysicalStrengthListener;
import com.caltenex.ble.conn.type.CRPHistoryDay;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.ble.manager.RingBleManager;
import com.dravelio.ring.common.db.entity.TimingPhysicalStrengthEntity;
import app.convert.PhysicalStrengthConverter;
import app.db.proxy.DeviceDataQueryDaoProxy;
import app.db.proxy.TimingPhysicalStrengthDaoProxy;
import app.health.timing.TimingStrengthHelper;
import logging.AppLogger;
import app.prefs.BandSettings;
import app.text.DateConverter;
import app.util.DateUtils;

import java.util.Date;

/**
 * 体力
 */
public class PhysicalStrengthListener implements CRPPhysicalStrengthListener {

  /**
   * The next day is computed first. The pass ends when that day is DAYS_AGO_7 or has no date, so
   * DAYS_AGO_6 is the last day that can be queried.
   */
  private void syncPhysicalStrength(CRPHistoryDay currentDay) {
      CRPHistoryDay nextDay = currentDay.nextDay();

      Date nextDate = DateConverter.toDate(nextDay);
      if (nextDate == null || nextDay == CRPHistoryDay.DAYS_AGO_7) {
          RingApplication.eventViewModel.physicalStrengthData.postValue(
              new TimingPhysicalStrengthDaoProxy().getByDate(new Date()));
          return;
      }

      TimingPhysicalStrengthDaoProxy proxy = new TimingPhysicalStrengthDaoProxy();
      TimingPhysicalStrengthEntity nextDayTimingStrength = proxy.getByDate(nextDate);

      // With no stored summary, the day is skipped if a callback for it was already recorded, and
      // queried otherwise. Skipping recurses directly, so consecutive skipped days are passed over
      // in one call.
      if (nextDayTimingStrength == null) {
          if (DeviceDataQueryDaoProxy.getInstance().hasStrength(nextDay)) {
              syncPhysicalStrength(nextDay);
          } else {
              RingBleManager.getInstance().queryFullDayPhysicalStrength(nextDay);
          }
      } else {
          String entityMac = nextDayTimingStrength.getAddress();
          String currentMac = BandSettings.getMacAddress();
          Date updateDate = nextDayTimingStrength.getUpdateDate();
          Date targetDate = nextDayTimingStrength.getDate();

          // Example: a summary from the current MAC dated the 2nd and updated on the 3rd gives
          // daysBetween 1, so it is skipped. If it was updated on the 2nd it is queried again.
          if (currentMac.equals(entityMac) && DateUtils.daysBetween(targetDate, updateDate) >= 1) {
              syncPhysicalStrength(nextDay);
          } else {
              RingBleManager.getInstance().queryFullDayPhysicalStrength(nextDay);
          }
      }
  }

  @Override
  public void onCurrentPhysicalStrength(float strength) {
    // 当前体力，不做处理
  }

  @Override
  public void onFullDayPhysicalStrength(CRPPhysicalStrengthInfo crpPhysicalStrengthInfo) {
    AppLogger.info("onFullDayPhysicalStrength crpPhysicalStrengthInfo：" + crpPhysicalStrengthInfo);

    CRPHistoryDay currentDay = crpPhysicalStrengthInfo.getHistoryDay();
    // The manager is told the day is complete before anything is converted or stored, so it learns
    // of the day even when conversion yields null.
    RingBleManager.getInstance().onFullDayPhysicalStrengthCompleted(currentDay);
    DeviceDataQueryDaoProxy.getInstance().markStrength(currentDay);

    TimingPhysicalStrengthEntity strengthEntity =
        PhysicalStrengthConverter.toStrengthEntity(crpPhysicalStrengthInfo);

    if (strengthEntity != null) {
      TimingStrengthHelper.saveDailyStrength(strengthEntity);
      // Only the TODAY summary is posted, with its date set to now; other days are only saved.
      if (currentDay == CRPHistoryDay.TODAY) {
        strengthEntity.setDate(new Date());
        RingApplication.eventViewModel.physicalStrengthData.postValue(strengthEntity);
      }
    }

    syncPhysicalStrength(currentDay);
  }

}
