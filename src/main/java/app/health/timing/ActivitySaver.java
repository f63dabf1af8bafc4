/*
 * Saves a day's activity record, merging it with any record already stored for that day. Both
 * public methods look up the stored row by day and pass it to mergeActivity. That method inserts
 * when no row exists, and otherwise overwrites the row under its id and date only when overwriting
 * is allowed or the new step count is higher.
 */
package app.health.timing;

import com.dravelio.ring.common.db.entity.ActivityEntity;

import java.util.Date;

import app.db.proxy.ActivityRepository;
import app.prefs.BandSettings;
import app.util.DateUtils;

public  class ActivitySaver {
    private final ActivityRepository activityDao = ActivityRepository.getInstance();

    private void mergeActivity(ActivityEntity data, ActivityEntity dbEntity, boolean allowLowerStepsOverwrite) {
        if (data == null) {
            return;
        }
        data.setAddress(BandSettings.getMacAddress());
        if (dbEntity == null) {
            // 数据为空，直接插入
            activityDao.insert(data);
            return;
        }
        // 数据库已有数据
        if (allowLowerStepsOverwrite || dbEntity.getSteps().intValue() < data.getSteps().intValue()) {
            data.setId(dbEntity.getId());
            // 使用同一个时间
            data.setDate(dbEntity.getDate());
            activityDao.update(data);
        }
    }

    public void saveActivityOn(int dayOfBefore, ActivityEntity data) {
        Date searchDate = DateUtils.offsetDays(new Date(), dayOfBefore);
        data.setDate(searchDate);
        ActivityEntity record = activityDao.getRecordByDay(searchDate);
        // Only an offset of 0, meaning today, lets a lower step count replace the stored one.
        mergeActivity(data, record, (dayOfBefore == 0));
    }

    public void saveActivityToday(ActivityEntity data) {
        Date today = new Date();
        ActivityEntity record = activityDao.getRecordByDay(today);
        // Today's record is always overwritten when one exists, even if the new step count is
        // lower.
        mergeActivity(data, record, true);
    }
}
