/*
 * Persists stress readings and serves latest, ranged and per-day queries, newest first.
 * saveHistory converts device history items into entities, skips values of 0 or below and any
 * reading already stored, and inserts the rest. It then posts the newest stored reading through
 * RingApplication.eventViewModel. A reading counts as a duplicate when a row with the same stress
 * value has a raw time differing from it by less than 10000.
 */
package app.db.proxy;

import com.caltenex.ble.conn.bean.CRPHistoryStressInfo;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.db.entity.StressEntity;
import com.dravelio.ring.common.db.gen.StressEntityDao;

import db.DbManager;

import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class StressRepository {

    private final StressEntityDao stressDao;

    public StressRepository() {
        stressDao = DbManager.getInstance().getDaoSession().getStressDao();
    }

    /**
     * Every row with the same value is scanned: a stored raw time of 500000 makes 509999 a
     * duplicate and 510000 new.
     */
    private boolean isDuplicateInfo(CRPHistoryStressInfo crpHistoryStressInfo) {
        List list = stressDao.queryBuilder()
                .where(StressEntityDao.Properties.stressProperty.eq(crpHistoryStressInfo.getStress()))
                .orderDesc(StressEntityDao.Properties.dateProperty).list();
        if (list != null && !list.isEmpty()) {
            java.util.Iterator it = list.iterator();
            while (it.hasNext()) {
                if (Math.abs(crpHistoryStressInfo.getRawTime() - ((StressEntity) it.next()).getRawTime()) < 10000) {
                    return true;
                }
            }
        }
        return false;
    }

    public StressEntity getById(long id) {
        List list = stressDao.queryBuilder()
                .where(StressEntityDao.Properties.idProperty.eq(id))
                .build().list();
        if (list != null && !list.isEmpty()) {
            return (StressEntity) list.get(0);
        }
        return null;
    }

    /**
     * Returns all rows, newest first, with no limit.
     */
    public List getAll() {
        return stressDao.queryBuilder()
                .orderDesc(StressEntityDao.Properties.dateProperty)
                .build().list();
    }

    /**
     * Returns the newest limit rows dated at or before date, so earlier days are included.
     */
    public List getLatestFromDate(Date date, int limit) {
        return stressDao.queryBuilder()
                .where(StressEntityDao.Properties.dateProperty.le(date))
                .orderDesc(StressEntityDao.Properties.dateProperty)
                .limit(limit)
                .build().list();
    }

    /**
     * The range runs from midnight up to, but excluding, the next midnight, and a negative limit
     * is clamped to 0.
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
        return stressDao.queryBuilder()
                .where(StressEntityDao.Properties.dateProperty.ge(day),
                        StressEntityDao.Properties.dateProperty.lt(nextDay))
                .orderDesc(StressEntityDao.Properties.dateProperty)
                .limit(Math.max(0, limit))
                .build().list();
    }

    /**
     * Null when no row is dated at or before now.
     */
    public StressEntity getLatest() {
        List recent = getLatestFromDate(new Date(), 1);
        if (recent == null || recent.isEmpty()) {
            return null;
        }
        return (StressEntity) recent.get(0);
    }

    public boolean isDuplicateEntity(StressEntity stressEntity) {
        List list = stressDao.queryBuilder()
                .where(StressEntityDao.Properties.stressProperty.eq(stressEntity.getStress()))
                .orderDesc(StressEntityDao.Properties.dateProperty)
                .list();
        if (list != null && !list.isEmpty()) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                if (Math.abs(((StressEntity) it.next()).getRawTime() - stressEntity.getRawTime()) < 10000) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Uses a plain DAO insert rather than insertOrReplace.
     */
    public void insert(StressEntity stressEntity) {
        stressDao.insert(stressEntity);
    }

    public void saveHistory(List list) {
        if (list != null && !list.isEmpty()) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                CRPHistoryStressInfo crpHistoryStressInfo = (CRPHistoryStressInfo) it.next();
                // Each item is also checked against rows inserted earlier in the same loop, so
                // repeats inside one batch are stored once.
                if (crpHistoryStressInfo.getStress() > 0 && !isDuplicateInfo(crpHistoryStressInfo)) {
                    StressEntity stressEntity = new StressEntity();
                    stressEntity.setStress(crpHistoryStressInfo.getStress());
                    stressEntity.setDate(crpHistoryStressInfo.getDate());
                    stressEntity.setRawTime(crpHistoryStressInfo.getRawTime());
                    insert(stressEntity);
                }
            }
        }
        // Runs even for a null or empty list, so observers get the current newest reading after
        // each call; nothing is posted when the table is empty.
        StressEntity latest = new StressRepository().getLatest();
        if (latest != null) {
            RingApplication.eventViewModel.latestStress.postValue(latest);
        }
    }
}
