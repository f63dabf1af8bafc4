package com.dravelio.ring.common.ble.listener;

import com.caltenex.ble.conn.bean.CRPCalorieDetailsInfo;
import com.caltenex.ble.conn.listener.CRPCalorieChangeListener;
import com.caltenex.ble.conn.type.CRPHistoryDay;
import com.dravelio.ring.common.ble.manager.RingBleManager;
import com.dravelio.ring.common.db.entity.TimingStepsEntity;
import com.dravelio.ring.common.event.ActivityRefreshDispatcher;
import app.convert.ActivityConverter;
import app.db.proxy.DeviceDataQueryDaoProxy;
import app.db.proxy.TimingStepsDaoProxy;
import app.health.timing.TimingStepsHelper;
import logging.AppLogger;
import app.prefs.BandSettings;
import app.text.DateConverter;
import app.util.DateUtils;

import java.util.Date;

/**
 * Each history callback moves the calorie sync one day forward. The next day is either queried or,
 * when skippable, stepped over by recursion.
 */
public class CalorieListener implements CRPCalorieChangeListener {

    /**
     * Continues the calorie history query from the day that just completed, up to DAYS_AGO_6.
     * <p>
     * The next day is skipped when its stored record has calories, belongs to the current
     * device and was updated at least one day after its date, or when it has no stored
     * record but a callback for it was already recorded. Otherwise the next day is queried.
     *
     * @param currentDay day that just completed
     */
    private void checkCalorieDay(CRPHistoryDay currentDay) {
        // DAYS_AGO_6 is the last day of the walk, so nothing further is queried.
        if (currentDay == CRPHistoryDay.DAYS_AGO_6) {
            return;
        }

        CRPHistoryDay nextDay = currentDay.nextDay();
        Date nextDate = DateConverter.toDate(nextDay);

        // A day that cannot be mapped to a date ends the walk here without querying.
        if (nextDate == null) {
            return;
        }

        TimingStepsDaoProxy dbProxy = new TimingStepsDaoProxy();
        TimingStepsEntity nextActivities = dbProxy.getByDate(nextDate);

        // A record without calories counts as missing and falls through to the callback check.
        if (nextActivities != null && nextActivities.getCalories() != null) {
            String address = nextActivities.getAddress();
            String currentAddress = BandSettings.getMacAddress();
            Date stepUpdateDate = nextActivities.getUpdateDate();
            Date stepsDate = nextActivities.getDate();

            // Skip the day only if the stored record belongs to the current device
            // and was updated at least one day after its date; otherwise query it again.
            if (currentAddress.equals(address) && DateUtils.daysBetween(stepsDate, stepUpdateDate) >= 1) {
                checkCalorieDay(nextDay);
            } else {
                RingBleManager.getInstance().queryHistoryCalorie(nextDay);
            }
        } else if (DeviceDataQueryDaoProxy.getInstance().hasCalorie(nextDay)) {
            // A callback has already been recorded for this day; continue traversal forward.
            checkCalorieDay(nextDay);
        } else {
            RingBleManager.getInstance().queryHistoryCalorie(nextDay);
        }
    }

    @Override
    public void onHistoryCalorie(CRPCalorieDetailsInfo crpCalorieDetailsInfo) {
        // An invalid callback is not marked and does not advance the walk.
        if (crpCalorieDetailsInfo == null || crpCalorieDetailsInfo.getHistoryDay() == null) {
            AppLogger.warn("ignore invalid history calorie callback");
            return;
        }

        AppLogger.info("onHistoryCalorie: " + crpCalorieDetailsInfo);

        CRPHistoryDay currentDay = crpCalorieDetailsInfo.getHistoryDay();
        // Mark the callback only after validation.
        DeviceDataQueryDaoProxy.getInstance().markCalorie(currentDay);

        // A null entity is not saved, but the day stays marked and the walk still continues.
        TimingStepsEntity entity = ActivityConverter.toCaloriesEntity(crpCalorieDetailsInfo);
        if (entity != null) {
            TimingStepsHelper.saveDailyCalories(entity);
            if (entity.getDate() != null) {
                ActivityRefreshDispatcher.getInstance().notifyStepsChanged(entity.getDate());
            }
        }

        checkCalorieDay(currentDay);
    }
}
