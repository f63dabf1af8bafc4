/*
 * Receives per-day action details from the band, saves them, and walks back one day at a time as
 * far as DAYS_AGO_6, requesting each day the local store lacks. Each request's reply returns
 * through onActionDetails, which marks and saves that day and resumes the walk from it.
 */
package com.dravelio.ring.common.ble.listener;

import com.caltenex.ble.conn.bean.CRPActionDetailsInfo;
import com.caltenex.ble.conn.listener.CRPActionDetailsListener;
import com.caltenex.ble.conn.type.CRPHistoryDay;
import com.dravelio.ring.common.ble.manager.RingBleManager;
import com.dravelio.ring.common.db.entity.SleepActionEntity;

import java.util.Date;

import app.convert.SleepActionConverter;
import app.db.proxy.DeviceDataQueryDaoProxy;
import app.db.proxy.SleepActionDaoProxy;
import app.health.timing.SleepActionSaver;
import app.prefs.BandSettings;
import logging.AppLogger;
import app.text.DateConverter;
import app.util.DateUtils;

public class SleepActionListener implements CRPActionDetailsListener {

    /**
     * 回调结束后，继续检查前一天的动作记录：
     * - 本地记录属于当前设备且更新时间已晚于记录当天，或本地无记录但该天已标记过，则直接继续检查再前一天；
     * - 否则向手环请求该天的数据。
     * 到达6天前或日期无法换算时停止。
     */
    private void syncSleepDay(CRPHistoryDay historyDay) {
        // DAYS_AGO_6 is the oldest day visited, which bounds the recursion.
        if (historyDay == CRPHistoryDay.DAYS_AGO_6) {
            return;
        }
        CRPHistoryDay nextHistoryDay = historyDay.nextDay();
        Date date = DateConverter.toDate(nextHistoryDay);
        if (date == null) {
            return;
        }

        SleepActionDaoProxy sleepActionDaoProxy = new SleepActionDaoProxy();
        SleepActionEntity existSleepActionEntity = sleepActionDaoProxy.getSleepActionByDate(date);
        // Any stored row is checked, with no field required to be set.
        if (existSleepActionEntity != null) {
            String existEntityAddress = existSleepActionEntity.getAddress();
            String currentAddress = BandSettings.getMacAddress();
            // 判断数据更新时间是否已晚于记录当天
            Date existEntityUpdateDate = existSleepActionEntity.getUpdateDate();
            Date existEntityDate = existSleepActionEntity.getDate();
            // A row from another band, or with daysBetween below 1 between its date and its update
            // date, is requested again.
            if (currentAddress.equals(existEntityAddress)
                    && DateUtils.daysBetween(existEntityDate, existEntityUpdateDate) >= 1) {
                syncSleepDay(nextHistoryDay);
                return;
            }
        } else {
            // The marker is set in onActionDetails, so a day already answered is not requested
            // again, even when nothing was saved for it.
            if (DeviceDataQueryDaoProxy.getInstance().hasAction(nextHistoryDay)) {
                syncSleepDay(nextHistoryDay);
                return;
            }
        }

        // The reply arrives in onActionDetails, which resumes the walk from this day.
        RingBleManager.getInstance().queryActionDetails(nextHistoryDay);
    }

    @Override
    public void onActionDetails(CRPActionDetailsInfo crpActionDetailsInfo) {
        CRPHistoryDay historyDay = crpActionDetailsInfo.getHistoryDay();
        // Marked before conversion, so a null entity still counts as answered.
        DeviceDataQueryDaoProxy.getInstance().markAction(historyDay);
        AppLogger.debug("onActionDetails: " + crpActionDetailsInfo);

        SleepActionEntity sleepActionEntity = SleepActionConverter.toSleepActionEntity(crpActionDetailsInfo);
        if (sleepActionEntity != null) {
            SleepActionSaver.saveSleepAction(sleepActionEntity);
        }
        // Runs whether or not anything was saved, so the walk moves on to the previous day.
        syncSleepDay(historyDay);
    }
}
