/*
 * Queries and updates workout records through the DAO. Rows are found by the StartDate column or
 * by the long RawTime and TimeStamp columns. Single-record lookups take the first row of the list,
 * or null when there is none. The update helpers rewrite every row with a given RawTime or
 * TimeStamp, one update per row.
 */
package app.db.proxy;

import com.dravelio.ring.common.db.entity.WorkOutRecordsEntity;
import com.dravelio.ring.common.db.gen.WorkOutRecordsEntityDao;

import app.util.DateUtils;
import db.DbManager;
import logging.AppLogger;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WorkOutRecordsDaoProxy {

    private final WorkOutRecordsEntityDao workOutDao;

    public WorkOutRecordsDaoProxy() {
        workOutDao = DbManager.getInstance().getDaoSession().getWorkOutRecordsDao();
    }

    public void delete(WorkOutRecordsEntity entity) {
        AppLogger.debug("WorkOutRecordsDapProxy delete:" + entity);
        // Deletes by the entity's key.
        workOutDao.delete(entity);
    }

    public WorkOutRecordsEntity getWorkOutById(long id) {
        AppLogger.debug("query:" + id);
        List<WorkOutRecordsEntity> list = workOutDao.queryBuilder().
                where(WorkOutRecordsEntityDao.Properties.Id.eq(id)).
                build()
                .list();

        return list == null || list.isEmpty() ? null : list.get(0);
    }

    public WorkOutRecordsEntity getWorkOutByDate(Date date) {
        // Exact equality, so the stored StartDate must match to the millisecond.
        List<WorkOutRecordsEntity> list = workOutDao.queryBuilder().where(WorkOutRecordsEntityDao.Properties.StartDate.eq(date)).build().list();
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    public List getAllWorkOuts() {
        // Raw list of every record, newest StartDate first.
        return workOutDao.queryBuilder().orderDesc(WorkOutRecordsEntityDao.Properties.StartDate).build().list();
    }

    /**
     * The cutoff is the start of yesterday, as DateUtils computes it. Called at 15:00 on the
     * 10th, it is 00:00 on the 9th. It is passed as epoch milliseconds, not as a Date.
     */
    public List getRecentWorkOuts(int limit) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.DATE, -1);
        Date date = calendar.getTime();
        Date dateStart = DateUtils.getStartOfDay(date);

        // The limit argument is compared with SaveType rather than capping the row count; rows
        // start strictly after the cutoff, oldest first.
        return workOutDao.queryBuilder()
                .orderAsc(WorkOutRecordsEntityDao.Properties.StartDate)
                .where(WorkOutRecordsEntityDao.Properties.StartDate.gt(dateStart.getTime()),
                        WorkOutRecordsEntityDao.Properties.SaveType.eq(limit))
                .build()
                .list();
    }

    /**
     * Same cutoff as getRecentWorkOuts, strictly after the start of yesterday, but with no
     * SaveType filter and newest first.
     */
    public List getLastDayWorkOuts() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.DATE, -1);
        Date lastDay = calendar.getTime();
        Date dateStart = DateUtils.getStartOfDay(lastDay);

        return workOutDao.queryBuilder()
                .orderDesc(WorkOutRecordsEntityDao.Properties.StartDate)
                .where(WorkOutRecordsEntityDao.Properties.StartDate.gt(dateStart.getTime()))
                .build()
                .list();
    }

    public WorkOutRecordsEntity getWorkOutByStartTime(long startTime) {
        // Same RawTime equality lookup as getWorkOutByTimestamp.
        List<WorkOutRecordsEntity> list = workOutDao.queryBuilder()
                .where(WorkOutRecordsEntityDao.Properties.RawTime.eq(startTime))
                .build()
                .list();
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    public WorkOutRecordsEntity getLatestPending() {
        // 1) 优先：满足两个条件的最新记录，按开始时间倒序
        List<WorkOutRecordsEntity> pending = workOutDao.queryBuilder()
                .where(WorkOutRecordsEntityDao.Properties.IsDetected.isNull(), WorkOutRecordsEntityDao.Properties.TrainingState.notEq(0))
                .orderDesc(WorkOutRecordsEntityDao.Properties.StartDate)
                .limit(1)
                .build()
                .list();
        if (pending != null && !pending.isEmpty()) {
            return pending.get(0);
        }

        // 2) 回退：只保留第一个条件的最新记录
        List<WorkOutRecordsEntity> fallback = workOutDao.queryBuilder()
                .orderDesc(WorkOutRecordsEntityDao.Properties.StartDate)
                .where(WorkOutRecordsEntityDao.Properties.IsDetected.isNull())
                .limit(1)
                .build()
                .list();
        return fallback == null || fallback.isEmpty() ? null : fallback.get(0);
    }

    public WorkOutRecordsEntity getWorkOutNearRawTime(long rawTime) {
        // An inclusive window of 60,000 ms either side: rawTime 1,000,000 gives 940,000 to
        // 1,060,000, and the newest StartDate in it wins.
        long left = rawTime - (60 * 1000);
        long right = rawTime + (60 * 1000);
        AppLogger.debug("getWorkOutForRawTime leftDate: " + left);
        AppLogger.debug("getWorkOutForRawTime rightDate: " + right);
        List<WorkOutRecordsEntity> list = workOutDao.queryBuilder()
                .where(WorkOutRecordsEntityDao.Properties.RawTime.ge(left),
                        WorkOutRecordsEntityDao.Properties.RawTime.le(right))
                .orderDesc(WorkOutRecordsEntityDao.Properties.StartDate)
                .build()
                .list();
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    public WorkOutRecordsEntity getWorkOutNearTime(long time) {
        // Calendar only supplies Date objects here; both times are then overwritten with time
        // minus and plus 60 seconds.
        Date dateStart = Calendar.getInstance().getTime();
        Date dateStop = Calendar.getInstance().getTime();
        dateStart.setTime(time - (60 * 1000));
        dateStop.setTime(time + (60 * 1000));
        List<WorkOutRecordsEntity> list = workOutDao.queryBuilder()
                .where(WorkOutRecordsEntityDao.Properties.StartDate.ge(dateStart),
                        WorkOutRecordsEntityDao.Properties.StartDate.le(dateStop))
                .orderDesc(WorkOutRecordsEntityDao.Properties.StartDate)
                .build()
                .list();
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    /**
     * Day bounds come from DateUtils, so the day is the one containing the date.
     */
    public List getWorkOutsOnDay(Date date) {
        return getWorkOutsBetween(DateUtils.getStartOfDay(date), DateUtils.getEndOfDay(date));
    }

    public List getWorkOutsBetween(Date startTime, Date stopTime) {
        // Both bounds inclusive, newest StartDate first.
        return workOutDao.queryBuilder()
                .where(WorkOutRecordsEntityDao.Properties.StartDate.ge(startTime),
                        WorkOutRecordsEntityDao.Properties.StartDate.le(stopTime))
                .orderDesc(WorkOutRecordsEntityDao.Properties.StartDate)
                .build()
                .list();
    }

    public WorkOutRecordsEntity getWorkOutByTimestamp(long timestamp) {
        AppLogger.debug("query:" + timestamp);
        List<WorkOutRecordsEntity> list = workOutDao.queryBuilder().where(WorkOutRecordsEntityDao.Properties.RawTime.eq(timestamp))
                .build()
                .list();
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    public void saveWorkOut(WorkOutRecordsEntity workOutEntity) {
        if (workOutEntity != null) {
            // Plain insert, so unlike insertOrReplace it does not overwrite a row that already has
            // the same key; null is ignored.
            workOutDao.insert(workOutEntity);
        }
    }

    public boolean hasWorkOut(long rawTime) {
        // Matches the TimeStamp column, not RawTime, despite the parameter name.
        return !workOutDao.queryBuilder().where(WorkOutRecordsEntityDao.Properties.TimeStamp.eq(rawTime)).build().list().isEmpty();
    }

    public void updateWorkOut(WorkOutRecordsEntity workOutEntity) {
        if (workOutEntity != null) {
            workOutDao.update(workOutEntity);
        }
    }

    public void updateShow(long time, boolean isShow) {
        // Every row with this RawTime gets the flag and is written separately; a time with no
        // match does nothing.
        List<WorkOutRecordsEntity> entityList = workOutDao.queryBuilder().where(WorkOutRecordsEntityDao.Properties.RawTime.eq(time)).list();
        if (entityList != null) {
            AppLogger.debug("updateIsShow: " + entityList.toString());
            for (WorkOutRecordsEntity entity : entityList) {
                entity.setIsShow(isShow);
                workOutDao.update(entity);
            }
        }
    }

    public void updateSaveType(long timestamp, int saveType, String sportScore) {
        List<WorkOutRecordsEntity> entityList = workOutDao.queryBuilder().where(WorkOutRecordsEntityDao.Properties.RawTime.eq(timestamp)).list();
        if (entityList != null) {
            AppLogger.debug("updateSaveType: " + entityList.toString());
            for (WorkOutRecordsEntity entity : entityList) {
                if (entity.getTrainingType() == 3) {
                    // 训练类型 3 保存后改为 17
                    entity.setTrainingType(17);
                }
                // The sportScore argument is stored in the intensity field of each row.
                entity.setSaveType(saveType);
                entity.setIntensity(sportScore);
                AppLogger.debug("updateSaveType: " + entity.toString());
                workOutDao.update(entity);
            }
        }
    }

    public void updateWorkOutDetails(long rawTime, Date startDate, Date endDate, Integer trainingType, int saveType, String intensity) {
        // Rows are found by TimeStamp, and each gets the new start and end, type, save type and
        // intensity; a null trainingType is written as it is.
        List<WorkOutRecordsEntity> entityList = workOutDao.queryBuilder().where(WorkOutRecordsEntityDao.Properties.TimeStamp.eq(rawTime)).list();
        if (entityList != null) {
            AppLogger.debug("updateSaveType: " + entityList.toString());
            for (WorkOutRecordsEntity entity : entityList) {
                entity.setStartDate(startDate);
                entity.setEndDate(endDate);
                entity.setTrainingType(trainingType);
                entity.setSaveType(saveType);
                entity.setIntensity(intensity);
                AppLogger.debug("updateSaveType update: " + entity.toString());
                workOutDao.update(entity);
            }
        }
    }

}
