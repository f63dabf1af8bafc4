/*
 * Stores one day of physical-strength data per date and maps minutes to five-minute slots.
 * saveDailyStrength inserts when the day has no row. When another band sent the data, the new data
 * wins unless the day is past and its strength list is empty. When the same band sent it, the new
 * data is written only if the date check against the stored update date passes.
 */
package app.health.timing;

import app.text.DateConverter;
import app.text.JsonUtils;
import app.util.DateUtils;
import app.db.proxy.TimingPhysicalStrengthDaoProxy;
import app.prefs.BandSettings;
import logging.AppLogger;

import com.dravelio.ring.common.db.entity.TimingPhysicalStrengthEntity;

import java.util.List;

public class TimingStrengthHelper {

    private TimingStrengthHelper() {
    }

    // 分钟 -> 5分钟槽位 (0~287)
    public static int toSlotIndex(int minutes) {
        // Negative minutes give slot 0, and the result is clamped to the last slot 287. Example: 7
        // gives 1, 1439 gives 287, and 1500 gives 300, which is clamped to 287.
        if (minutes < 0) {
            return 0;
        }
        int slot = minutes / 5;
        return slot >= 288 ? 287 : slot;
    }

    public static void saveDailyStrength(TimingPhysicalStrengthEntity dayStrengthEntity) {

        if (null != dayStrengthEntity) {
            // 存储
            AppLogger.log("save24HourStrength TimingPhysicalStrengthEntity: " + dayStrengthEntity.toString());
            TimingPhysicalStrengthDaoProxy timingStrengthDao = new TimingPhysicalStrengthDaoProxy();
            TimingPhysicalStrengthEntity timingPhysicalStrengthEntity = timingStrengthDao.getByDate(dayStrengthEntity.getDate());
            // 之前没有数据
            dayStrengthEntity.setAddress(BandSettings.getMacAddress());

            // The address is stamped before the comparison below, so equality means the stored row
            // came from the band that is set in BandSettings now.
            if (null == timingPhysicalStrengthEntity) {
                AppLogger.log("save24HourStrength \u63d2\u5165\u4f53\u529b\u6570\u636e " + dayStrengthEntity.toString());
                timingStrengthDao.insertEntity(dayStrengthEntity);
            }
            // 之前有数据
            else {
                String dbAddress = timingPhysicalStrengthEntity.getAddress();
                boolean currentOrder = true; // true 覆盖为新数据 false 保留原数据

                if (!dayStrengthEntity.getAddress().equals(dbAddress)) {
                    // Strength values are parsed as floats and tested with isFloatDataEmpty; steps
                    // and stress use the integer variant.
                    List<Float> strengthList = JsonUtils.fromJsonList(dayStrengthEntity.getStrengthStr(), Float[].class);
                    if (!DateUtils.isToday(dayStrengthEntity.getDate()) && DateConverter.isFloatDataEmpty(strengthList)) {
                        currentOrder = false;
                    } else {
                        currentOrder = true;
                    }

                    if (!currentOrder) {
                        timingPhysicalStrengthEntity.setAddress(dayStrengthEntity.getAddress());
                        timingPhysicalStrengthEntity.setUpdateDate(dayStrengthEntity.getUpdateDate());
                        AppLogger.log("save24HourStrength \u4f53\u529b\u6570\u636e\u66f4\u65b0 " + timingPhysicalStrengthEntity.toString());
                        timingStrengthDao.updateEntity(timingPhysicalStrengthEntity);
                    } else {
                        // The stored id is copied so that the update targets the existing row for
                        // this date.
                        dayStrengthEntity.setId(timingPhysicalStrengthEntity.getId());
                        AppLogger.log("save24HourStrength \u4f53\u529b\u6570\u636e\u66f4\u65b0 " + dayStrengthEntity.toString());
                        timingStrengthDao.updateEntity(dayStrengthEntity);
                    }
                } else { // 当前手环
                    int status = DateUtils.compareDays(dayStrengthEntity.getDate(), timingPhysicalStrengthEntity.getUpdateDate());
                    // A compareDays result below 1 lets the new data replace the row; otherwise
                    // the stored row is left as it is.
                    if (status < 1) {
                        dayStrengthEntity.setId(timingPhysicalStrengthEntity.getId());
                        AppLogger.log("save24HourStrength \u4f53\u529b\u6570\u636e\u66f4\u65b0 " + dayStrengthEntity.toString());
                        timingStrengthDao.updateEntity(dayStrengthEntity);
                    }
                }
            }
        }

    }

}
