/*
 * Reads and writes temperature rows: lookups by id, by day and of the latest readings up to a
 * moment. A duplicate check treats the same skin temperature within five seconds as one reading.
 * Each instance takes its DAO from DbManager when built.
 */
package app.db.proxy;

import com.dravelio.ring.common.db.entity.TemperatureEntity;
import com.dravelio.ring.common.db.gen.TemperatureEntityDao;

import app.util.DateUtils;
import db.DbManager;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class TemperatureDaoProxy {

    private final TemperatureEntityDao dao = DbManager.getInstance().getDaoSession().getTemperatureDao();

    public TemperatureEntity getEntityByTime(long time) {
        // The time is compared with the id property, not the date.
        List<TemperatureEntity> list = this.dao.queryBuilder().where(TemperatureEntityDao.Properties.idProperty.eq(Long.valueOf(time))).build().list();
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }

    public List<TemperatureEntity> getListFromNow() {
        return this.dao.queryBuilder().where(TemperatureEntityDao.Properties.dateProperty.le(new Date())).orderDesc(TemperatureEntityDao.Properties.dateProperty).list();
    }

    public List<TemperatureEntity> getLatestList(Date date, int limit) {
        // Returns up to limit rows dated at or before the given moment, newest first; getLatest
        // calls this with now and 1.
        return this.dao.queryBuilder().where(TemperatureEntityDao.Properties.dateProperty.le(date)).orderDesc(TemperatureEntityDao.Properties.dateProperty).limit(limit).build().list();
    }

    public TemperatureEntity getLatest() {
        List<TemperatureEntity> list = this.getLatestList(new Date(), 1);
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }

    public List<TemperatureEntity> getListOfDay(Date date) {
        Date dayStart = DateUtils.getDayStart(date);
        Date dayEnd = DateUtils.getDayEnd(date);
        // Both bounds are strict, so a row stamped exactly at the DateUtils day start is not
        // returned; no order clause is set.
        return this.dao.queryBuilder().where(TemperatureEntityDao.Properties.dateProperty.gt(dayStart), TemperatureEntityDao.Properties.dateProperty.lt(dayEnd)).list();
    }

    // A record counts as duplicate when one with the same skin temperature lies within 5 seconds.
    public boolean isDuplicate(TemperatureEntity temperatureEntity) {
        // Every row with the same skin temperature is loaded, however old; the time check happens
        // in memory.
        List<TemperatureEntity> list = this.dao.queryBuilder().where(TemperatureEntityDao.Properties.skinTempProperty.eq(temperatureEntity.getSkinTemp())).orderDesc(TemperatureEntityDao.Properties.dateProperty).list();
        if (list == null || list.isEmpty()) {
            return false;
        }
        Iterator<TemperatureEntity> iterator = list.iterator();
        while (iterator.hasNext()) {
            // With a stored 10:00:00.000, a new 10:00:04.999 differs by 4999 ms and is a
            // duplicate, while 10:00:05.000 differs by 5000 and is not; both dates must be
            // non-null.
            if (Math.abs(iterator.next().getDate().getTime() - temperatureEntity.getDate().getTime()) < 5000L) {
                return true;
            }
        }
        return false;
    }

    public long insertEntity(TemperatureEntity temperatureEntity) {
        return this.dao.insertOrReplace(temperatureEntity);
    }
}
