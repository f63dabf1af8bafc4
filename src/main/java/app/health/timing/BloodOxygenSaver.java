/*
 * Stores one day's blood-oxygen entity, reconciling it with the row already saved for that date.
 * The incoming entity is stamped with the current band address and inserted if no row exists. If
 * the stored row came from another address, a past day with valid samples only moves that row's
 * address and update date; otherwise the incoming entity replaces the row. With the same address,
 * replacement happens only when compareDates gives less than 1.
 */
package app.health.timing;

import com.dravelio.ring.common.db.entity.TimingBloodOxygenEntity;

import java.util.List;

import app.db.proxy.TimingBloodOxygenDaoProxy;
import app.prefs.BandSettings;
import app.text.DateConverter;
import app.text.JsonUtils;
import app.util.DateUtils;
import logging.AppLogger;

public  class BloodOxygenSaver {
    public static void saveDailyBloodOxygen(TimingBloodOxygenEntity timingBloodOxygenEntity) {
        if (timingBloodOxygenEntity == null) {
            return;
        }
        AppLogger.debug("save24HourBloodOxygen TimingBloodOxygenEntity: " + timingBloodOxygenEntity.toString());
        TimingBloodOxygenDaoProxy timingBloodOxygenDao = new TimingBloodOxygenDaoProxy();
        TimingBloodOxygenEntity dbData = timingBloodOxygenDao.getByDate(timingBloodOxygenEntity.getDate());
        // The address must be set before the comparison below, which reads it from the incoming
        // entity.
        timingBloodOxygenEntity.setAddress(BandSettings.getMacAddress());
        if (dbData == null) {
            AppLogger.debug("save24HourBloodOxygen 插入血氧数据 " + timingBloodOxygenEntity.toString());
            timingBloodOxygenDao.insertEntity(timingBloodOxygenEntity);
        } else {
            //如果设备地址不一致
            if (!timingBloodOxygenEntity.getAddress().equals(dbData.getAddress())) {
                // The sample string is parsed only to decide whether it holds valid data.
                List<Integer> bloodOxygenList = JsonUtils.fromJsonList(timingBloodOxygenEntity.getBloodOxygenStr(), Integer[].class);
                //如果不是当天数据并且数据有效，只更新数据库记录的地址和更新时间
                if(!DateUtils.isToday(timingBloodOxygenEntity.getDate()) && DateConverter.hasValidData(bloodOxygenList)){
                    dbData.setAddress(timingBloodOxygenEntity.getAddress());
                    dbData.setUpdateDate(timingBloodOxygenEntity.getUpdateDate());
                    AppLogger.debug("save24HourBloodOxygen 血氧数据更新 " + dbData.toString());
                    timingBloodOxygenDao.updateEntity(dbData);
                }else{
                    // Copying the stored id ties the update to the existing row rather than a new
                    // one.
                    timingBloodOxygenEntity.setId(dbData.getId());
                    AppLogger.debug("save24HourBloodOxygen 血氧数据更新 " + timingBloodOxygenEntity.toString());
                    timingBloodOxygenDao.updateEntity(timingBloodOxygenEntity);
                }
                return;
            }
            //如果设备地址一致，比较日期与数据库记录的更新时间后决定是否更新
            if(DateUtils.compareDates(timingBloodOxygenEntity.getDate(), dbData.getUpdateDate()) < 1){
                timingBloodOxygenEntity.setId(dbData.getId());
                AppLogger.debug("save24HourBloodOxygen 血氧数据更新 " + timingBloodOxygenEntity.toString());
                timingBloodOxygenDao.updateEntity(timingBloodOxygenEntity);
            }
        }
    }
}
