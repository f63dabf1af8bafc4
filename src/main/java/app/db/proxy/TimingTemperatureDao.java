package app.db.proxy;

import com.dravelio.ring.common.db.entity.TimingTemperatureEntity;
import com.dravelio.ring.common.db.gen.TimingTemperatureEntityDao;

import app.util.DateUtils2;
import db.DbManager;

import java.util.Date;
import java.util.List;

/**
 * Timed skin temperature records, one per day: the ring's readings over the day with their
 * summary.
 */
public class TimingTemperatureDao {
    private final TimingTemperatureEntityDao dao;

    public TimingTemperatureDao() {
        dao = DbManager.getInstance().getDaoSession().getTimingTemperatureDao();
    }

    /**
     * The records of date's day, oldest first.
     */
    public List<TimingTemperatureEntity> findOfDay(Date date) {
        return dao.queryBuilder()
                .where(TimingTemperatureEntityDao.Properties.dateProperty.ge(DateUtils2.getDayStart(date)),
                        TimingTemperatureEntityDao.Properties.dateProperty.le(DateUtils2.getDayEnd(date)))
                .orderAsc(TimingTemperatureEntityDao.Properties.dateProperty)
                .list();
    }

    /**
     * The first record of date's day, or null.
     */
    public TimingTemperatureEntity getByDate(Date date) {
        List<TimingTemperatureEntity> list = findOfDay(date);
        return list.isEmpty() ? null : list.get(0);
    }

    public TimingTemperatureEntity findByDate(Date date) {
        return getByDate(date);
    }

    /**
     * Every record, newest first.
     */
    public List<TimingTemperatureEntity> findAll() {
        return dao.queryBuilder().orderDesc(TimingTemperatureEntityDao.Properties.dateProperty).list();
    }

    /**
     * The records from start on, oldest first.
     */
    public List<TimingTemperatureEntity> findSince(Date start) {
        return dao.queryBuilder()
                .where(TimingTemperatureEntityDao.Properties.dateProperty.ge(start))
                .orderAsc(TimingTemperatureEntityDao.Properties.dateProperty)
                .list();
    }

    public List<TimingTemperatureEntity> getListFromNow() {
        return dao.queryBuilder()
                .where(TimingTemperatureEntityDao.Properties.dateProperty.le(new Date()))
                .orderAsc(TimingTemperatureEntityDao.Properties.dateProperty)
                .list();
    }

    public void insertEntity(TimingTemperatureEntity entity) {
        dao.insertOrReplace(entity);
    }

    public void updateEntity(TimingTemperatureEntity entity) {
        dao.update(entity);
    }
}
