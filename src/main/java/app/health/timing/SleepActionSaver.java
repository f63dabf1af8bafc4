/*
 * Stores one day's sleep-action entity, matched to any stored row by date. The incoming entity
 * gets the current band address and is inserted when no row exists. When the stored row's address
 * differs, a past day with valid action data only updates that row's address and update date;
 * today, or invalid data, replaces the row under its id. When the address matches, replacement
 * depends on compareDates returning less than 1.
 */
package app.health.timing;

import app.text.DateConverter;
import app.text.JsonUtils;

import com.dravelio.ring.common.db.entity.SleepActionEntity;

import java.util.List;

import app.db.proxy.SleepActionDaoProxy;
import app.prefs.BandSettings;
import app.util.DateUtils;
import logging.AppLogger;

public class SleepActionSaver {

    public static void saveSleepAction(SleepActionEntity sleepActionEntity) {
        if (sleepActionEntity == null) {
            return;
        }
        AppLogger.debug("save24HourSleepAction SleepActionEntity: " + sleepActionEntity.toString());
        SleepActionDaoProxy sleepActionDao = new SleepActionDaoProxy();
        SleepActionEntity dbData = sleepActionDao.getSleepActionByDate(sleepActionEntity.getDate());
        // The address must be set before the address comparison, which uses the incoming entity's
        // value.
        sleepActionEntity.setAddress(BandSettings.getMacAddress());
        if (dbData == null) {
            AppLogger.debug("save24HourSleepAction 插入睡眠活动数据 " + sleepActionEntity.toString());
            sleepActionDao.insertSleepAction(sleepActionEntity);
        } else {
            //如果设备地址不一致
            if (!sleepActionEntity.getAddress().equals(dbData.getAddress())) {
                // The action string is parsed only to test whether it holds valid data.
                List<Integer> sleepActionList = JsonUtils.fromJsonList(sleepActionEntity.getActionStr(), Integer[].class);
                //如果不是当天数据并且数据有效，只更新数据库记录的地址和更新时间
                if(!DateUtils.isToday(sleepActionEntity.getDate()) && DateConverter.hasValidData(sleepActionList)){
                    dbData.setAddress(sleepActionEntity.getAddress());
                    dbData.setUpdateDate(sleepActionEntity.getUpdateDate());
                    AppLogger.debug("save24HourSleepAction 睡眠活动数据更新 " + dbData.toString());
                    sleepActionDao.updateSleepAction(dbData);
                }else{
                    // Copying the stored id makes this update overwrite the existing row.
                    sleepActionEntity.setId(dbData.getId());
                    AppLogger.debug("save24HourSleepAction 睡眠活动数据更新 " + sleepActionEntity.toString());
                    sleepActionDao.updateSleepAction(sleepActionEntity);
                }
                return;
            }
            //如果设备地址一致，比较日期与数据库记录的更新时间后决定是否更新
            if(DateUtils.compareDates(sleepActionEntity.getDate(), dbData.getUpdateDate()) < 1){
                sleepActionEntity.setId(dbData.getId());
                AppLogger.debug("save24HourSleepAction 睡眠活动数据更新 " + sleepActionEntity.toString());
                sleepActionDao.updateSleepAction(sleepActionEntity);
            }
        }
    }
}
