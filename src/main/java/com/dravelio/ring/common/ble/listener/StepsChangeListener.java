/*
 * Receives step data from the ring and keeps daily activity and per-interval step records in
 * storage. Current-step callbacks update today's activity. History callbacks save one day and then
 * walk towards DAYS_AGO_6 through syncActivityDay, requesting only days whose stored record is
 * missing or may be incomplete. Step-detail callbacks run a separate walk of the same kind through
 * syncTimingStepsDay. When a stored activity record exists for the day, it is posted instead of
 * the converted one.
 */
package com.dravelio.ring.common.ble.listener;

import com.caltenex.ble.conn.bean.CRPStepsDetailsInfo;
import com.caltenex.ble.conn.bean.CRPStepsInfo;
import com.caltenex.ble.conn.listener.CRPStepsChangeListener;
import com.caltenex.ble.conn.type.CRPHistoryDay;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.ble.manager.RingBleManager;
import com.dravelio.ring.common.db.entity.ActivityEntity;
import com.dravelio.ring.common.db.entity.TimingStepsEntity;
import com.dravelio.ring.common.event.ActivityRefreshDispatcher;
import com.dravelio.ring.common.helper.TodayProgressBarHelper;

import java.util.Date;

import app.convert.ActivityConverter;
import app.db.proxy.ActivityRepository;
import app.db.proxy.DeviceDataQueryDaoProxy;
import app.db.proxy.TimingStepsDaoProxy;
import app.health.timing.ActivitySaver;
import app.health.timing.ConfigPreferences;
import app.health.timing.TimingStepsHelper;
import logging.AppLogger;
import app.prefs.BandSettings;
import app.text.DateConverter;
import app.util.DateUtils;

public class StepsChangeListener implements CRPStepsChangeListener {
    /**
     * Saves converted activity entities for today or for a past day offset.
     */
    private final ActivitySaver activityCache = new ActivitySaver();

    @Override
    public void onCurrentSteps(CRPStepsInfo stepsInfo) {
        if (stepsInfo == null) {
            AppLogger.warn("ignore null current steps callback");
            return;
        }

        int steps = stepsInfo.getSteps();
        AppLogger.debug("Today onCurrentSteps: " + stepsInfo);
        // Progress is reported before validation, so an out-of-range count still counts as a
        // reply.
        TodayProgressBarHelper.getInstance().reportProgress(TodayProgressBarHelper.InfoType.STEP);
        // Counts outside 1 to 100000 are discarded without saving or posting.
        if (isInvalidSteps(steps)) {
            AppLogger.debug("ignore this steps: " + new Date());
            return;
        }

        ActivityEntity activityEntity = ActivityConverter.toActivityEntity(stepsInfo, true, true);
        // Called before the null check, so the saver also receives null entities.
        activityCache.saveActivityToday(activityEntity);
        if (activityEntity != null) {
            TimingStepsHelper.syncActivityExercise(activityEntity.getDate());
            // The stored record for that day replaces the converted one when present.
            ActivityEntity persistedActivityEntity = ActivityRepository.getInstance().getRecordByDay(activityEntity.getDate());
            if (persistedActivityEntity != null) {
                activityEntity = persistedActivityEntity;
            }
        }

        RingApplication.eventViewModel.currentStepsLive.postValue(activityEntity);
        if (activityEntity != null) {
            refreshActivity(activityEntity.getDate());
        }
    }

    @Override
    public void onHistorySteps(CRPHistoryDay historyDay, CRPStepsInfo stepsInfo) {
        if (historyDay == null || stepsInfo == null) {
            AppLogger.warn("ignore invalid history steps callback: historyDay=" + historyDay + ", steps=" + stepsInfo);
            return;
        }

        // Marks the day as answered even if its count is invalid, so syncActivityDay can skip it
        // later when no record exists.
        DeviceDataQueryDaoProxy.getInstance().markSteps(historyDay);
        int steps = stepsInfo.getSteps();
        AppLogger.debug("onHistoryStepChange: " + historyDay + "-" + stepsInfo);

        // An invalid past day is not saved, but the walk still advances; today is saved even with
        // an invalid count.
        if (isInvalidSteps(steps) && historyDay != CRPHistoryDay.TODAY) {
            syncActivityDay(historyDay);
            return;
        }

        int historyDayValue = -historyDay.getValue();
        // The last flag is true only for today, whose negated day value is 0.
        ActivityEntity activityEntity = ActivityConverter.toActivityEntity(stepsInfo, false, historyDayValue == 0);
        activityCache.saveActivityOn(historyDayValue, activityEntity);
        if (activityEntity != null) {
            TimingStepsHelper.syncActivityExercise(activityEntity.getDate());
            ActivityEntity persistedActivityEntity = ActivityRepository.getInstance().getRecordByDay(activityEntity.getDate());
            if (persistedActivityEntity != null) {
                activityEntity = persistedActivityEntity;
            }
        }
        if (activityEntity != null) {
            refreshActivity(activityEntity.getDate());
        }

        syncActivityDay(historyDay);
    }

    @Override
    public void onHistoryStepsDetails(CRPStepsDetailsInfo stepsDetailsInfo) {
        AppLogger.debug("onHistoryStepsDetails: " + stepsDetailsInfo);
        CRPHistoryDay historyDay = stepsDetailsInfo.getHistoryDay();
        // Marks the day's details as answered before conversion.
        DeviceDataQueryDaoProxy.getInstance().markStepsDetails(historyDay);
        TimingStepsEntity stepsEntity = ActivityConverter.toStepsEntity(stepsDetailsInfo);
        if (stepsEntity != null) {
            TimingStepsHelper.saveDailySteps(stepsEntity);
            refreshActivity(stepsEntity.getDate());
            // Only today's interval steps are posted live; every converted day triggers an
            // activity refresh.
            if (historyDay == CRPHistoryDay.TODAY) {
                RingApplication.eventViewModel.timingStepsLive.postValue(stepsEntity);
            }
        }
        // Advances even when conversion yields null.
        syncTimingStepsDay(historyDay);
    }

    private boolean isInvalidSteps(int steps) {
        // For example, 0 and 100001 are invalid, while 1 and 100000 are valid.
        return steps <= 0 || steps > 100_000;
    }

    private void syncActivityDay(CRPHistoryDay currentDay) {
        // The last day of the walk stores the step sync time and reports activity progress.
        if (currentDay == CRPHistoryDay.DAYS_AGO_6) {
            ConfigPreferences.getInstance().putLong("step_last_sync_time", System.currentTimeMillis());
            TodayProgressBarHelper.getInstance().reportProgress(TodayProgressBarHelper.InfoType.ACTIVITY);
            RingApplication.eventViewModel.syncDoneLive.postValue(true);
            return;
        }

        CRPHistoryDay nextDay = currentDay.nextDay();
        Date nextDate = DateConverter.toDate(nextDay);
        if (nextDate == null) {
            return;
        }

        ActivityEntity activityEntity = ActivityRepository.getInstance().getRecordByDay(nextDate);
        if (activityEntity == null) {
            // No stored record, but the ring already answered for that day, for example with an
            // invalid count, so the day is skipped rather than asked again.
            if (DeviceDataQueryDaoProxy.getInstance().hasSteps(nextDay)) {
                syncActivityDay(nextDay);
            } else {
                RingBleManager.getInstance().queryHistorySteps(nextDay);
            }
            return;
        }

        String cachedAddress = activityEntity.getAddress();
        String currentAddress = BandSettings.getMacAddress();
        Date updateDate = activityEntity.getUpdateDate();
        Date activityDate = activityEntity.getDate();
        // A record from the current band updated at least one day after its date counts as
        // complete and is skipped. A record updated on the same day, or from another band, is
        // fetched again.
        if (currentAddress.equals(cachedAddress)
                && DateUtils.daysBetween(activityDate, updateDate) >= 1) {
            syncActivityDay(nextDay);
            return;
        }

        RingBleManager.getInstance().queryHistorySteps(nextDay);
    }

    private void syncTimingStepsDay(CRPHistoryDay currentDay) {
        // Uses the same sync time key as syncActivityDay but reports STEP rather than ACTIVITY
        // progress.
        if (currentDay == CRPHistoryDay.DAYS_AGO_6) {
            ConfigPreferences.getInstance().putLong("step_last_sync_time", System.currentTimeMillis());
            TodayProgressBarHelper.getInstance().reportProgress(TodayProgressBarHelper.InfoType.STEP);
            RingApplication.eventViewModel.syncDoneLive.postValue(true);
            return;
        }

        CRPHistoryDay nextDay = currentDay.nextDay();
        Date nextDate = DateConverter.toDate(nextDay);
        if (nextDate == null) {
            return;
        }

        TimingStepsEntity timingStepsEntity = new TimingStepsDaoProxy().getByDate(nextDate);
        boolean hasStepsDetails = DeviceDataQueryDaoProxy.getInstance().hasStepsDetails(nextDay);
        // A missing record is always requested, whatever the device query log says.
        if (isEmptyTimingSteps(timingStepsEntity, hasStepsDetails)) {
            RingBleManager.getInstance().queryHistoryStepsDetails(nextDay);
            return;
        }

        String cachedAddress = timingStepsEntity.getAddress();
        String currentAddress = BandSettings.getMacAddress();
        Date updateDate = timingStepsEntity.getUpdateDate();
        Date timingStepsDate = timingStepsEntity.getDate();
        // Same freshness rule as syncActivityDay: the current band and a gap of at least one day
        // mean the day is skipped.
        if (currentAddress.equals(cachedAddress)
                && DateUtils.daysBetween(timingStepsDate, updateDate) >= 1) {
            syncTimingStepsDay(nextDay);
            return;
        }

        RingBleManager.getInstance().queryHistoryStepsDetails(nextDay);
    }

    static boolean isEmptyTimingSteps(TimingStepsEntity timingStepsEntity, boolean hasCachedStepsDetails) {
        // True exactly when no record is stored.
        return timingStepsEntity == null;
    }


    private void refreshActivity(Date date) {
        if (date == null) {
            return;
        }
        ActivityRefreshDispatcher.getInstance().notifyStepsChanged(date);
    }
}
