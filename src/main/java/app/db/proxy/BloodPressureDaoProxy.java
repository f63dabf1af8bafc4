/*
 * Reads and writes blood pressure rows through a DAO taken from DbManager's session when the proxy
 * is built. Each method builds its own query. List reads sort by date, newest first, and
 * single-row reads return the first match or null. Writes go through insertOrReplace, so a row
 * with the same key is overwritten.
 */
package app.db.proxy;

import com.dravelio.ring.common.db.entity.BloodPressureEntity;
import com.dravelio.ring.common.db.gen.BloodPressureEntityDao;

import db.DbManager;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BloodPressureDaoProxy {

    /**
     * Looked up on each construction; the class is not a singleton, so DbManager's session must be
     * ready before any instance is created.
     */
    private final BloodPressureEntityDao dao = DbManager
            .getInstance()
            .getDaoSession()
            .getBloodPressureDao();

    public List<BloodPressureEntity> getListFromNow() {
        // Rows dated after the moment of the call are left out, so readings stamped in the future
        // do not appear.
        return dao.queryBuilder().where(BloodPressureEntityDao.Properties.dateProperty.le(new Date())).orderDesc(BloodPressureEntityDao.Properties.dateProperty).build().list();
    }

    public BloodPressureEntity getByTime(long time) {
        // The time is matched against the id property, not the date; with several matches the
        // first one returned wins.
        List<BloodPressureEntity> list = dao.queryBuilder().where(BloodPressureEntityDao.Properties.idProperty.eq(time)).build().list();
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }

    /**
     * Returns the newest row that meets the date condition and both pressure conditions against 0,
     * or null when none does.
     */
    public BloodPressureEntity getLatestValid() {
        List<BloodPressureEntity> list = dao.queryBuilder().where(BloodPressureEntityDao.Properties.dateProperty.isNotNull(), BloodPressureEntityDao.Properties.dateProperty.le(new Date()), BloodPressureEntityDao.Properties.systolicProperty.gt(0), BloodPressureEntityDao.Properties.diastolicProperty.gt(0)).orderDesc(BloodPressureEntityDao.Properties.dateProperty).limit(1).list();
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }

    public List<BloodPressureEntity> getListOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date == null) {
            date = new Date();
        }
        calendar.setTime(date);
        // Clearing hour of day, minute, second and millisecond makes the start local midnight.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Calendar end = (Calendar) calendar.clone();
        // Adding a day of month rolls over month and year ends, e.g. 31 Dec 00:00 becomes
        // 1 Jan 00:00.
        end.add(Calendar.DAY_OF_MONTH, 1);
        // The range is half-open: a reading at exactly the next midnight belongs to the next day.
        return this.dao.queryBuilder().where(BloodPressureEntityDao.Properties.dateProperty.ge(calendar.getTime()), BloodPressureEntityDao.Properties.dateProperty.lt(end.getTime())).orderDesc(BloodPressureEntityDao.Properties.dateProperty).list();
    }

    public List<BloodPressureEntity> getListBetween(Date start, Date end) {
        // Same half-open rule as getListOfDay: the start is included and the end is excluded.
        return dao.queryBuilder().where(BloodPressureEntityDao.Properties.dateProperty.ge(start), BloodPressureEntityDao.Properties.dateProperty.lt(end)).orderDesc(BloodPressureEntityDao.Properties.dateProperty).list();
    }

    public void insertEntity(BloodPressureEntity bloodPressureEntity) {
        dao.insertOrReplace(bloodPressureEntity);
    }
}
