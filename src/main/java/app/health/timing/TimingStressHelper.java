/*
 * Saves one day of stress readings per date, using the same rules as the other daily savers. It
 * inserts when nothing is stored. Data from another band replaces the row unless the day is past
 * and the new stress list is empty. The same band overwrites only when compareDays of the new date
 * against the stored update date is below 1. Stress values are parsed as integers.
 */
package app.health.timing;

import app.text.DateConverter;
import app.text.JsonUtils;
import app.util.DateUtils;
import app.db.proxy.TimingStressDaoProxy;
import app.prefs.BandSettings;
import logging.AppLogger;

import com.dravelio.ring.common.db.entity.TimingStressEntity;

import java.util.List;

public class TimingStressHelper {

    /**
     * A null entity is ignored. The incoming entity is changed in place: its address is set from
     * BandSettings, and when it replaces a stored row it takes that row's id.
     */
    public static void saveDailyStress(TimingStressEntity dayStressEntity) {

        if (null != dayStressEntity) {
            // 存储
            AppLogger.log("save24HourStress TimingStressEntity: " + dayStressEntity.toString());
            TimingStressDaoProxy timingStressDaoProxy = new TimingStressDaoProxy();
            TimingStressEntity timingStressEntity = timingStressDaoProxy.getByDate(dayStressEntity.getDate());
            // 之前没有数据
            dayStressEntity.setAddress(BandSettings.getMacAddress());

            if (null == timingStressEntity) {
                AppLogger.log("save24HourStress \u63d2\u5165\u538b\u529b\u6570\u636e " + dayStressEntity.toString());
                timingStressDaoProxy.insertEntity(dayStressEntity);
            }
            // 之前有数据
            else {
                String dbAddress = timingStressEntity.getAddress();
                boolean currentOrder = true; // true 覆盖为新数据 false 保留原数据

                if (!dayStressEntity.getAddress().equals(dbAddress)) {
                    List<Integer> stressList = JsonUtils.fromJsonList(dayStressEntity.getStressStr(), Integer[].class);
                    if (!DateUtils.isToday(dayStressEntity.getDate()) && DateConverter.isIntDataEmpty(stressList)) {
                        currentOrder = false;
                    } else {
                        currentOrder = true;
                    }

                    // Keeping the stored stress still hands the row to the current band, so the
                    // next sync from it takes the same-band path.
                    if (!currentOrder) {
                        timingStressEntity.setAddress(dayStressEntity.getAddress());
                        timingStressEntity.setUpdateDate(dayStressEntity.getUpdateDate());
                        AppLogger.log("save24HourStress \u538b\u529b\u6570\u636e\u66f4\u65b0 " + timingStressEntity.toString());
                        timingStressDaoProxy.updateEntity(timingStressEntity);
                    } else {
                        dayStressEntity.setId(timingStressEntity.getId());
                        AppLogger.log("save24HourStress \u538b\u529b\u6570\u636e\u66f4\u65b0 " + dayStressEntity.toString());
                        timingStressDaoProxy.updateEntity(dayStressEntity);
                    }
                } else { // 当前手环
                    int status = DateUtils.compareDays(dayStressEntity.getDate(), timingStressEntity.getUpdateDate());
                    if (status < 1) {
                        dayStressEntity.setId(timingStressEntity.getId());
                        AppLogger.log("save24HourStress \u538b\u529b\u6570\u636e\u66f4\u65b0 " + dayStressEntity.toString());
                        timingStressDaoProxy.updateEntity(dayStressEntity);
                    }

                }
            }
        }

    }

}
