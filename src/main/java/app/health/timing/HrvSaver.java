/*
 * Stores one day's HRV entity using the same reconcile rule as the other timing savers: insert
 * when no row exists for the date; when the stored address differs, either retag a past day's row
 * that has valid data or replace it; when the address matches, replace only if compareDates gives
 * less than 1. It also derives a sample interval from a count, spreading the samples over 1440
 * minutes. Unlike the other savers, saveHrv is an instance method.
 */
package app.health.timing;

import com.dravelio.ring.common.db.entity.TimingHrvEntity;

import java.util.List;

import app.db.proxy.TimingHrvDaoProxy;
import app.prefs.BandSettings;
import app.text.DateConverter;
import app.text.JsonUtils;
import app.util.DateUtils;
import logging.AppLogger;

public  class HrvSaver {

    public static int getIntervalMinutes(int sampleCount) {
        if (sampleCount <= 0) {
            return 30;
        }
        // 一天1440分钟，平均每个样本间隔多少分钟
        return Math.max(1, 1440 / sampleCount);
    }

    public void saveHrv(TimingHrvEntity timingHrvEntity) {
        if (timingHrvEntity == null) {
            return;
        }
        AppLogger.debug("saveHistoryHrv TimingHrvEntity: " + timingHrvEntity.toString());
        TimingHrvDaoProxy timingHrvDao = new TimingHrvDaoProxy();
        TimingHrvEntity dbData = timingHrvDao.getByDate(timingHrvEntity.getDate());
        // The address is stamped before the comparison below, which reads it from the incoming
        // entity.
        timingHrvEntity.setAddress(BandSettings.getMacAddress());
        if (dbData == null) {
            AppLogger.debug("saveHistoryHrv 插入hrv数据 " + timingHrvEntity.toString());
            timingHrvDao.insertEntity(timingHrvEntity);
        } else {
            //如果设备地址不一致
            if (!timingHrvEntity.getAddress().equals(dbData.getAddress())) {
                List<Integer> hrvList = JsonUtils.fromJsonList(timingHrvEntity.getHrvStr(), Integer[].class);
                //如果不是当天数据并且数据有效，只更新数据库记录的地址和更新时间
                if(!DateUtils.isToday(timingHrvEntity.getDate()) && DateConverter.hasValidData(hrvList)){
                    dbData.setAddress(timingHrvEntity.getAddress());
                    dbData.setUpdateDate(timingHrvEntity.getUpdateDate());
                    AppLogger.debug("save24HourHrv hrv数据更新 " + dbData.toString());
                    timingHrvDao.updateEntity(dbData);
                }else{
                    // Reusing the stored id points the update at the existing row.
                    timingHrvEntity.setId(dbData.getId());
                    AppLogger.debug("saveHistoryHrv hrv数据更新 " + timingHrvEntity.toString());
                    timingHrvDao.updateEntity(timingHrvEntity);
                }
                return;
            }
            //如果设备地址一致，比较日期与数据库记录的更新时间后决定是否更新
            if(DateUtils.compareDates(timingHrvEntity.getDate(), dbData.getUpdateDate()) < 1){
                timingHrvEntity.setId(dbData.getId());
                AppLogger.debug("saveHistoryHrv hrv数据更新 " + timingHrvEntity.toString());
                timingHrvDao.updateEntity(timingHrvEntity);
            }
        }
    }
}
