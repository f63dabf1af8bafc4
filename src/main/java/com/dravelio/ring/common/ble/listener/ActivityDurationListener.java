/*
 * Receives daily activity duration from the band, saves it and notifies the UI, then walks back
 * one day at a time as far as DAYS_AGO_6, asking the band for each day the local store lacks. Each
 * request's reply comes back through onHistoryActivityDuration, which marks and saves that day and
 * resumes the walk from it.
 */
package com.dravelio.ring.common.ble.listener;

import com.caltenex.ble.conn.bean.CRPActivityDurationInfo;
import com.caltenex.ble.conn.listener.CRPActivityDurationChangeListener;
import com.caltenex.ble.conn.type.CRPHistoryDay;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.ble.manager.RingBleManager;
import com.dravelio.ring.common.db.entity.ActivityEntity;
import com.dravelio.ring.common.db.entity.TimingStepsEntity;
import com.dravelio.ring.common.event.ActivityRefreshDispatcher;

import java.util.Date;

import app.convert.ActivityConverter;
import app.db.proxy.ActivityRepository;
import app.db.proxy.DeviceDataQueryDaoProxy;
import app.db.proxy.TimingStepsDaoProxy;
import app.health.timing.TimingStepsHelper;
import app.prefs.BandSettings;
import logging.AppLogger;
import app.text.DateConverter;
import app.util.DateUtils;

public class ActivityDurationListener implements CRPActivityDurationChangeListener {

    /**
     * 回调结束后，继续检查前一天的运动时长记录：
     * - 本地记录含运动时长、属于当前设备且更新时间已晚于记录当天，或本地无此记录但该天已标记过，则直接继续检查再前一天；
     * - 否则向手环请求该天的数据。
     * 到达6天前或日期无法换算时停止。
     */
    private void syncActivityDay(CRPHistoryDay historyDay) {
        // DAYS_AGO_6 is the oldest day visited, which bounds the recursion.
        if (historyDay == CRPHistoryDay.DAYS_AGO_6) {
            return;
        }
        CRPHistoryDay nextHistoryDay = historyDay.nextDay();
        Date date = DateConverter.toDate(nextHistoryDay);
        if (date == null) {
            return;
        }

        TimingStepsDaoProxy timingStepsDaoProxy = new TimingStepsDaoProxy();
        TimingStepsEntity stepsEntity = timingStepsDaoProxy.getByDate(date);
        // A stored row with no exercise duration falls through to the marker check below, the same
        // as a missing row.
        if (stepsEntity != null && stepsEntity.getExerciseDuration() != null) {
            String existEntityAddress = stepsEntity.getAddress();
            String currentAddress = BandSettings.getMacAddress();
            // 判断数据更新时间是否已晚于记录当天
            Date existEntityUpdateDate = stepsEntity.getUpdateDate();
            Date existEntityDate = stepsEntity.getDate();
            // A row from another band, or with daysBetween below 1 between its date and its update
            // date, is requested again.
            if (currentAddress.equals(existEntityAddress)
                    && DateUtils.daysBetween(existEntityDate, existEntityUpdateDate) >= 1) {
                syncActivityDay(nextHistoryDay);
                return;
            }
        } else {
            // The marker is set in onHistoryActivityDuration, so a day already answered, even one
            // where nothing was saved, is not requested twice.
            if (DeviceDataQueryDaoProxy.getInstance().hasExercise(nextHistoryDay)) {
                syncActivityDay(nextHistoryDay);
                return;
            }
        }

        // The reply arrives in onHistoryActivityDuration, which continues the walk from this day.
        RingBleManager.getInstance().queryHistoryActivityDuration(nextHistoryDay);
    }

    @Override
    public void onHistoryActivityDuration(CRPActivityDurationInfo crpActivityDurationInfo) {
        // Returning here also ends the walk, since the next day is never checked.
        if (crpActivityDurationInfo == null || crpActivityDurationInfo.getHistoryDay() == null) {
            AppLogger.warn("ignore invalid history activity duration callback");
            return;
        }
        AppLogger.debug("onHistoryActivityDuration: " + crpActivityDurationInfo);
        CRPHistoryDay historyDay = crpActivityDurationInfo.getHistoryDay();
        // Marked before conversion, so the day counts as answered even if the converter returns
        // null.
        DeviceDataQueryDaoProxy.getInstance().markExercise(historyDay);

        TimingStepsEntity timingStepsEntity = ActivityConverter.toDurationEntity(crpActivityDurationInfo);

        if (timingStepsEntity != null) {
            TimingStepsHelper.saveDailyExercise(timingStepsEntity);
            TimingStepsHelper.syncActivityExercise(timingStepsEntity.getDate());

            // Only today's record is pushed to the live today view.
            if (historyDay == CRPHistoryDay.TODAY && timingStepsEntity.getDate() != null) {
                ActivityEntity activityEntity = ActivityRepository.getInstance().getRecordByDay(timingStepsEntity.getDate());
                if (activityEntity != null) {
                    RingApplication.eventViewModel.todayActivity.postValue(activityEntity);
                }
            }

            if (timingStepsEntity.getDate() != null) {
                ActivityRefreshDispatcher.getInstance().notifyStepsChanged(timingStepsEntity.getDate());
            }
        }
        // Runs whether or not anything was saved, so the walk moves on to the previous day.
        syncActivityDay(historyDay);
    }
}
