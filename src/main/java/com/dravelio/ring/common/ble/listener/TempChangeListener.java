/*
 * Handles body temperature events from the ring: the supported measuring mode and interval, single
 * manual measurements, and daily history series. Manual readings are range-checked, deduplicated,
 * stored and reported to ManualMeasureController. Each history reply saves that day's series and
 * then walks towards DAYS_AGO_6. The walk requests only days whose stored series is missing, has a
 * null or zero average, or may be incomplete, and it posts tempSyncDoneLive when it reaches the
 * end.
 */
package com.dravelio.ring.common.ble.listener;

import com.caltenex.ble.conn.bean.CRPHistoryTempInfo;
import com.caltenex.ble.conn.listener.CRPTempChangeListener;
import com.caltenex.ble.conn.type.CRPHistoryDay;
import com.caltenex.ble.conn.type.CRPTempType;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.ble.manager.RingBleManager;
import com.dravelio.ring.common.ble.measure.ManualMeasureController;
import com.dravelio.ring.common.ble.measure.ManualMeasureType;
import com.dravelio.ring.common.db.entity.TemperatureEntity;
import com.dravelio.ring.common.db.entity.TimingTemperatureEntity;

import java.util.Date;

import app.convert.TimingTemperatureConverter;
import app.db.proxy.DeviceDataQueryDaoProxy;
import app.db.proxy.TemperatureDaoProxy;
import app.db.proxy.TimingTemperatureDao;
import app.health.timing.TimingTemperatureHelper;
import logging.AppLogger;
import app.prefs.BandSettings;
import app.prefs.TempSettings;
import app.text.DateConverter;
import app.util.DateUtils;

public class TempChangeListener implements CRPTempChangeListener {
    @Override
    public void onTimingState(CRPTempType type, int interval) {
        AppLogger.debug("BandTempChangeListener onTimingState: " + type + ", interval: " + interval);

        // Stored code: 0 for a null or any other type, 1 for sleep temperature, 2 for timing
        // temperature.
        int supportTempType = 0;
        if (type != null) {
            switch (type) {
                case SLEEP_TEMP:
                    supportTempType = 1;
                    break;
                case TIMING_TEMP:
                    supportTempType = 2;
                    break;
            }
        }
        TempSettings.setSupportTempType(supportTempType);
        RingApplication.eventViewModel.tempTypeLive.postValue(supportTempType);

        // The interval is saved whatever the type.
        TempSettings.setTempTimingInterval(interval);
    }

    @Override
    public void onMeasureComplete(float temp) {
        AppLogger.debug("onMeasureComplete temp: " + temp);
        ManualMeasureController controller = ManualMeasureController.getInstance();
        // 255 is a device failure report, not a reading.
        if (Float.compare(temp, 255) == 0) {
            controller.onDeviceFailure(ManualMeasureType.TEMPERATURE, "onMeasureComplete", "0xFF");
        } else if (28 < temp && temp < 50) {
            TemperatureEntity tempEntity = new TemperatureEntity();
            tempEntity.setSkinTemp(temp);
            tempEntity.setDate(new Date());

            TemperatureDaoProxy temperatureDaoProxy = new TemperatureDaoProxy();
            try {
                // A duplicate is neither inserted nor posted, but it is still reported as a
                // success.
                if (!temperatureDaoProxy.isDuplicate(tempEntity)) {
                    temperatureDaoProxy.insertEntity(tempEntity);
                    RingApplication.eventViewModel.measuredTempLive.postValue(tempEntity);
                }
                controller.onMeasureSuccess(ManualMeasureType.TEMPERATURE, "onMeasureComplete");
            } catch (RuntimeException exception) {
                controller.onPersistFailed(ManualMeasureType.TEMPERATURE, "onMeasureComplete", exception);
            }
        } else {
            controller.onUnmatchedResult(ManualMeasureType.TEMPERATURE, "onMeasureComplete", String.valueOf(temp));
        }
    }

    @Override
    public void onHistoryTempChange(CRPHistoryTempInfo historyTempInfo) {
        AppLogger.debug("onHistoryTempChange: " + historyTempInfo);
        CRPHistoryDay historyDay = historyTempInfo.getHistoryDay();
        // Marks the day as answered, so requestNextTempDay can skip it when no usable series is
        // stored.
        DeviceDataQueryDaoProxy.getInstance().markBodyTemperature(historyDay);
        TimingTemperatureEntity timingTemperatureEntity = TimingTemperatureConverter.convertTimingTemperature(historyTempInfo);
        if (timingTemperatureEntity != null) {
            TimingTemperatureHelper.saveDailyTemperature(timingTemperatureEntity);
            if (historyDay == CRPHistoryDay.TODAY) {
                // For today the date is set to the current time only after saving, just before
                // posting.
                timingTemperatureEntity.setDate(new Date());
                RingApplication.eventViewModel.timingTempLive.postValue(timingTemperatureEntity);
            }
        }
        // Advances even when conversion yields null.
        requestNextTempDay(historyDay);
    }

    private void requestNextTempDay(CRPHistoryDay currentCrpHistoryDay) {
        if (currentCrpHistoryDay == CRPHistoryDay.DAYS_AGO_6) {
            // The walk's end posts only tempSyncDoneLive; no progress or sync time is recorded
            // here.
            RingApplication.eventViewModel.tempSyncDoneLive.postValue(true);
            return;
        }
        CRPHistoryDay nextDay = currentCrpHistoryDay.nextDay();
        Date queryDate = DateConverter.toDate(nextDay);
        // With no date the walk stops without posting completion.
        if (queryDate == null) {
            return;
        }

        TimingTemperatureDao dao = new TimingTemperatureDao();
        TimingTemperatureEntity cached = dao.getByDate(queryDate);
        // A series with a null or zero average counts as missing.
        if (cached == null || cached.getAverage() == null || cached.getAverage() == 0F) {
            if (DeviceDataQueryDaoProxy.getInstance().hasBodyTemperature(nextDay)) {
                requestNextTempDay(nextDay);
            } else {
                RingBleManager.getInstance().queryHistoryTemp(nextDay);
            }
        } else {
            String cachedAddress = cached.getAddress();
            String currentAddress = BandSettings.getMacAddress();
            Date updateDate = cached.getUpdateDate();
            Date cachedDate = cached.getDate();
            // A series from the current band updated at least one day after its date is skipped;
            // otherwise it is requested again.
            if (currentAddress.equals(cachedAddress)
                    && DateUtils.daysBetween(cachedDate, updateDate) >= 1) {
                requestNextTempDay(nextDay);
            } else {
                RingBleManager.getInstance().queryHistoryTemp(nextDay);
            }
        }
    }
}
