/*
 * Stores alarm rows and hands out alarm ids, with save acting as an upsert keyed on the alarm id
 * rather than the primary key. getNextAlarmId reads the ordered list from getAll and marks each
 * taken id in a boolean array to find the lowest free slot.
 */
package app.db.proxy;

import com.dravelio.ring.common.db.entity.AlarmEntity;
import com.dravelio.ring.common.db.gen.AlarmEntityDao;

import logging.AppLogger;
import app.text.JsonUtils;
import db.DbManager;

import java.util.Iterator;
import java.util.List;

public class AlarmRepository {

    private final AlarmEntityDao alarmDao;

    public AlarmRepository() {
        alarmDao = DbManager.getInstance().getDaoSession().getAlarmDao();
    }

    public void insert(AlarmEntity entity) {
        alarmDao.insert(entity);
    }

    public void delete(AlarmEntity entity) {
        alarmDao.delete(entity);
    }

    public void deleteAll() {
        alarmDao.deleteAll();
    }

    /**
     * Only the first matching row is returned; null when no alarm carries that id.
     */
    public AlarmEntity getByAlarmId(int alarmId) {
        List list = alarmDao.queryBuilder()
                .where(AlarmEntityDao.Properties.alarmIdProperty.eq(alarmId))
                .build()
                .list();
        if (list != null && !list.isEmpty()) {
            return (AlarmEntity) list.get(0);
        }
        return null;
    }

    public List getAll() {
        return alarmDao.queryBuilder()
                .orderAsc(AlarmEntityDao.Properties.primarySortProperty)
                .orderAsc(AlarmEntityDao.Properties.secondarySortProperty)
                .build()
                .list();
    }

    /**
     * Returns the lowest alarm id below maxCount not yet in use, 0 when no alarms exist,
     * or -1 when every slot is taken or maxCount is not positive.
     */
    public int getNextAlarmId(int maxCount) {
        AppLogger.info("getNextAlarmId maxCount = " + maxCount);
        if (maxCount <= 0) {
            return -1;
        }
        List all = getAll();
        if (all == null || all.isEmpty()) {
            return 0;
        }
        AppLogger.info("getNextAlarmId list = " + JsonUtils.toJsonString(all));
        // Each alarm id is used directly as an array index, so ids must lie in 0..maxCount-1. With
        // maxCount 4 and ids 0, 1 and 3 the array is [true, true, false, true] and 2 is returned.
        boolean[] used = new boolean[maxCount];
        Iterator it = all.iterator();
        while (it.hasNext()) {
            used[((AlarmEntity) it.next()).getAlarm_id()] = true;
        }
        for (int i = 0; i < maxCount; i++) {
            if (!used[i]) {
                return i;
            }
        }
        return -1;
    }

    public void save(AlarmEntity entity) {
        AlarmEntity alarmEntity = getByAlarmId(entity.getAlarm_id());
        if (alarmEntity == null) {
            alarmDao.insert(entity);
            return;
        }
        // Copying the stored row's primary key onto the incoming entity makes update overwrite
        // that row instead of adding a second alarm with the same alarm id.
        entity.setId(alarmEntity.getId());
        alarmDao.update(entity);
    }
}
