/*
 * Persists blood-oxygen readings and serves recent and per-day queries, newest first. saveHistory
 * turns device history items into entities, skipping values of 0 or below and readings already
 * stored, then posts the latest stored reading through RingApplication.eventViewModel. Incoming
 * history is checked by isDuplicateInfo and entities by isDuplicateEntity. Both fetch every row
 * with the same value and look for one whose raw time lies within 10000 of the new one.
 */
package app.db.proxy;

import com.caltenex.ble.conn.bean.CRPHistoryBloodOxygenInfo;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.db.entity.BloodOxygenEntity;
import com.dravelio.ring.common.db.gen.BloodOxygenEntityDao;

import logging.AppLogger;
import db.DbManager;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BloodOxygenRepository {
    private final BloodOxygenEntityDao bloodOxygenDao;

    public BloodOxygenRepository() {
        bloodOxygenDao = DbManager.getInstance().getDaoSession().getBloodOxygenDao();
    }

    private List queryByValue(int value) {
        return bloodOxygenDao.queryBuilder()
                .where(BloodOxygenEntityDao.Properties.bloodOxygenProperty.eq(value))
                .orderDesc(BloodOxygenEntityDao.Properties.dateProperty)
                .list();
    }

    /**
     * Example: an existing row with the same value at raw time 1000000 makes 1009999 a duplicate
     * but not 1010000, because the difference must be strictly below 10000.
     */
    private boolean isDuplicateInfo(CRPHistoryBloodOxygenInfo info) {
        List list = queryByValue(info.getBo());
        if (list != null && !list.isEmpty()) {
            java.util.Iterator it = list.iterator();
            while (it.hasNext()) {
                if (Math.abs(info.getRawTime() - ((BloodOxygenEntity) it.next()).getRawTime()) < 10000) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Everything dated at or before now matches, not only today's rows.
     */
    public List getToday() {
        return bloodOxygenDao.queryBuilder()
                .where(BloodOxygenEntityDao.Properties.dateProperty.le(new Date()))
                .orderDesc(BloodOxygenEntityDao.Properties.dateProperty)
                .build()
                .list();
    }

    public BloodOxygenEntity getById(long id) {
        List rows = bloodOxygenDao.queryBuilder()
                .where(BloodOxygenEntityDao.Properties.idProperty.eq(id))
                .build()
                .list();
        if (rows != null && !rows.isEmpty()) {
            return (BloodOxygenEntity) rows.get(0);
        }
        return null;
    }

    /**
     * The newest row dated at or before now, or null when none exists.
     */
    public BloodOxygenEntity getLatest() {
        List rows = getRecentFromDate(new Date(), 1);
        if (rows != null && !rows.isEmpty()) {
            return (BloodOxygenEntity) rows.get(0);
        }
        return null;
    }

    public List getRecentFromDate(Date date, int limit) {
        return bloodOxygenDao.queryBuilder()
                .where(BloodOxygenEntityDao.Properties.dateProperty.le(date))
                .orderDesc(BloodOxygenEntityDao.Properties.dateProperty)
                .limit(limit)
                .build()
                .list();
    }

    /**
     * The range runs from midnight to the next midnight with the upper bound exclusive, so no row
     * of the following day leaks in; adding DAY_OF_MONTH rolls over month and year ends.
     */
    public List getDayRecordsLimited(Date date, int limit) {
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        instance.set(Calendar.HOUR_OF_DAY, 0);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MILLISECOND, 0);
        Date day = instance.getTime();
        instance.add(Calendar.DAY_OF_MONTH, 1);
        Date nextDay = instance.getTime();
        // A negative limit is clamped to 0 before it reaches the query builder.
        return bloodOxygenDao.queryBuilder()
                .where(BloodOxygenEntityDao.Properties.dateProperty.ge(day),
                        BloodOxygenEntityDao.Properties.dateProperty.lt(nextDay))
                .orderDesc(BloodOxygenEntityDao.Properties.dateProperty)
                .limit(Math.max(0, limit))
                .build()
                .list();
    }

    public boolean isDuplicateEntity(BloodOxygenEntity entity) {
        List list = queryByValue(entity.getBloodOxygen());
        if (list != null && !list.isEmpty()) {
            java.util.Iterator it = list.iterator();
            while (it.hasNext()) {
                if (Math.abs(((BloodOxygenEntity) it.next()).getRawTime() - entity.getRawTime()) < 10000) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * insertOrReplace overwrites a row with the same key instead of adding one.
     */
    public void insert(BloodOxygenEntity entity) {
        bloodOxygenDao.insertOrReplace(entity);
    }

    public void saveHistory(List list) {
        if (list != null && !list.isEmpty()) {
            java.util.Iterator it = list.iterator();
            while (it.hasNext()) {
                CRPHistoryBloodOxygenInfo info = (CRPHistoryBloodOxygenInfo) it.next();
                // Each item is also checked against rows inserted earlier in this loop, so repeats
                // within one batch are stored once.
                if (info.getBo() > 0 && !isDuplicateInfo(info)) {
                    BloodOxygenEntity entity = new BloodOxygenEntity();
                    entity.setBloodOxygen(info.getBo());
                    entity.setDate(info.getDate());
                    entity.setRawTime(info.getRawTime());
                    AppLogger.debug("onHistoryBloodOxygen:" + entity.toString());
                    insert(entity);
                }
            }
        }
        // Runs even when the list is null or empty, so observers receive the current newest
        // reading after every call; nothing is posted when the table is empty.
        BloodOxygenEntity latest = new BloodOxygenRepository().getLatest();
        if (latest != null) {
            RingApplication.eventViewModel.latestBloodOxygen.postValue(latest);
        }
    }
}
