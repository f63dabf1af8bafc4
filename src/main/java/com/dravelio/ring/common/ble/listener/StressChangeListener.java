/*
 * Handles stress readings from the ring: single manual measurements, daily timing series and
 * history lists. Manual results are checked, deduplicated and stored. Each one is then reported to
 * ManualMeasureController as a success, a device failure, an unmatched value or a persistence
 * failure. Timing series have out-of-range values zeroed and are saved. Each one then drives a
 * walk towards DAYS_AGO_6 that requests only days whose stored series is missing or may be
 * incomplete.
 */
package com.dravelio.ring.common.ble.listener;

import com.caltenex.ble.conn.bean.CRPTimingStressInfo;
import com.caltenex.ble.conn.listener.CRPStressChangeListener;
import com.caltenex.ble.conn.type.CRPHistoryDay;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.ble.manager.RingBleManager;
import com.dravelio.ring.common.ble.measure.ManualMeasureController;
import com.dravelio.ring.common.ble.measure.ManualMeasureType;
import com.dravelio.ring.common.db.entity.StressEntity;
import com.dravelio.ring.common.db.entity.TimingStressEntity;
import com.dravelio.ring.common.helper.TodayProgressBarHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.convert.StressConverter;
import app.db.proxy.DeviceDataQueryDaoProxy;
import app.db.proxy.StressRepository;
import app.db.proxy.TimingStressDaoProxy;
import app.health.timing.TimingStressHelper;
import logging.AppLogger;
import app.prefs.BandSettings;
import app.prefs.StressSettings;
import app.text.DateConverter;
import app.text.JsonUtils;
import app.util.DateUtils;

public class StressChangeListener implements CRPStressChangeListener {

    /**
     * Inserts manual stress readings and checks them for duplicates.
     */
    private final StressRepository stressSaver = new StressRepository();
    /**
     * Reads stored timing-stress series by date for requestNextStressDay.
     */
    private final TimingStressDaoProxy stressConverter = new TimingStressDaoProxy();

    @Override
    public void onStressChange(int stressValue) {
        AppLogger.debug("onStressChange: " + stressValue);
        // 255 is treated as a device failure report, not a reading.
        if (stressValue == 255) {
            ManualMeasureController.getInstance()
                    .onDeviceFailure(ManualMeasureType.STRESS, "onStressChange", String.valueOf(stressValue));
            return;
        }

        StressEntity stressEntity = StressConverter.createStressEntity(stressValue);
        // A value the converter rejects is reported as unmatched.
        if (stressEntity == null) {
            ManualMeasureController.getInstance()
                    .onUnmatchedResult(ManualMeasureType.STRESS, "onStressChange", String.valueOf(stressValue));
            return;
        }

        try {
            // A duplicate is neither inserted nor posted, but it still counts as a successful
            // measurement.
            if (!stressSaver.isDuplicateEntity(stressEntity)) {
                stressSaver.insert(stressEntity);
                RingApplication.eventViewModel.stressMeasuredLive.postValue(stressEntity);
            }
            ManualMeasureController.getInstance()
                    .onMeasureSuccess(ManualMeasureType.STRESS, "onStressChange");
        } catch (RuntimeException exception) {
            ManualMeasureController.getInstance()
                    .onPersistFailed(ManualMeasureType.STRESS, "onStressChange", exception);
        }
    }

    @Override
    public void onTimingStress(CRPTimingStressInfo crpTimingStressInfo) {
        AppLogger.debug("onTimingStress: " + JsonUtils.toJsonString(crpTimingStressInfo));
        // Clamping happens before conversion, so the saved series holds only values from 0 to 100,
        // or nulls.
        crpTimingStressInfo.setList(clampStress(crpTimingStressInfo.getList()));
        CRPHistoryDay historyDay = crpTimingStressInfo.getHistoryDay();
        // Marks the day as answered, so requestNextStressDay can skip it when no series is stored.
        DeviceDataQueryDaoProxy.getInstance().markStress(historyDay);
        TimingStressEntity timingStressEntity = StressConverter.convertTimingStress(crpTimingStressInfo);
        if (timingStressEntity != null) {
            TimingStressHelper.saveDailyStress(timingStressEntity);
            if (historyDay == CRPHistoryDay.TODAY) {
                RingApplication.eventViewModel.timingStressLive.postValue(timingStressEntity);
            }
        }
        // Advances even when conversion yields null.
        requestNextStressDay(crpTimingStressInfo.getHistoryDay());
    }

    @Override
    public void onTimingInterval(int interval) {
        AppLogger.debug("Stress onTimingInterval: " + interval);
        StressSettings.setTimingStressInterval(interval);
        // Receiving the interval triggers a query of today's series and a progress request.
        RingBleManager.getInstance().queryTodayStress();
        RingApplication.eventViewModel.timingIntervalLive.postValue(interval);
        TodayProgressBarHelper.getInstance().requestInfoType(TodayProgressBarHelper.InfoType.STRESS);
    }

    @Override
    public void onHistoryStressChange(List timingStressList) {
        AppLogger.debug("onHistoryStressChange: " + JsonUtils.toJsonString(timingStressList));
        StressRepository stressRepository = new StressRepository();
        // The history list is saved as received, without clamping.
        stressRepository.saveHistory(timingStressList);
    }

    // Values outside 0..100 are replaced by 0.
    static List clampStress(List stressValues) {
        // Null or empty input is returned as given; otherwise a new list is built and the input
        // list is left unchanged.
        if (stressValues == null || stressValues.isEmpty()) {
            return stressValues;
        }

        List clamped = new ArrayList(stressValues.size());
        for (Integer item : (List<Integer>) stressValues) {
            // Nulls are kept; for example, [-3, 50, 120, null] becomes [0, 50, 0, null].
            if (item != null && (item < 0 || item > 100)) {
                clamped.add(0);
            } else {
                clamped.add(item);
            }
        }
        return clamped;
    }

    private void requestNextStressDay(CRPHistoryDay currentCrpHistoryDay) {
        // This walk stores no sync time. It only reports progress, which it also does when the
        // date is missing.
        if (currentCrpHistoryDay == CRPHistoryDay.DAYS_AGO_6) {
            TodayProgressBarHelper.getInstance().reportProgress(TodayProgressBarHelper.InfoType.STRESS);
            return;
        }
        CRPHistoryDay nextDay = currentCrpHistoryDay.nextDay();
        Date queryDate = DateConverter.toDate(nextDay);
        if (queryDate == null) {
            TodayProgressBarHelper.getInstance().reportProgress(TodayProgressBarHelper.InfoType.STRESS);
            return;
        }

        TimingStressEntity timingStressEntity = stressConverter.getByDate(queryDate);
        if (timingStressEntity == null) {
            // No stored series, but the day was already answered, so it is skipped.
            if (DeviceDataQueryDaoProxy.getInstance().hasStress(nextDay)) {
                requestNextStressDay(nextDay);
            } else {
                RingBleManager.getInstance().queryTimingStress(nextDay);
            }
            return;
        }

        String cachedAddress = timingStressEntity.getAddress();
        String currentAddress = BandSettings.getMacAddress();
        Date updateDate = timingStressEntity.getUpdateDate();
        Date entityDate = timingStressEntity.getDate();
        // A series from the current band updated at least one day after its date counts as
        // complete; otherwise it is requested again.
        if (currentAddress.equals(cachedAddress)
                && DateUtils.daysBetween(entityDate, updateDate) >= 1) {
            requestNextStressDay(nextDay);
        } else {
            RingBleManager.getInstance().queryTimingStress(nextDay);
        }
    }
}
