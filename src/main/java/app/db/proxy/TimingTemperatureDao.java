package app.db.proxy;

import com.dravelio.ring.common.db.entity.TimingTemperatureEntity;
import com.dravelio.ring.common.db.gen.TimingTemperatureEntityDao;

import app.util.DateUtils;
import db.DbManager;

import java.util.Calendar;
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
     * The records from start on and before end, oldest first.
     */
    private List<TimingTemperatureEntity> queryBetween(Date start, Date end) {
        return dao.queryBuilder()
                .where(TimingTemperatureEntityDao.Properties.dateProperty.ge(start),
                        TimingTemperatureEntityDao.Properties.dateProperty.lt(end))
                .orderAsc(TimingTemperatureEntityDao.Properties.dateProperty)
                .list();
    }

    /**
     * The records of date's calendar month, oldest first: the month page's days.
     */
    public List<TimingTemperatureEntity> findOfDay(Date date) {
        Calendar calendar = DateUtils.getMonthStartCalendar(date);
        Date start = calendar.getTime();
        calendar.add(Calendar.MONTH, 1);
        return queryBetween(start, calendar.getTime());
    }

    /**
     * The first record of date's day, or null.
     */
    public TimingTemperatureEntity getByDate(Date date) {
        Date dayStart = DateUtils.getDayStart(date);
        List<TimingTemperatureEntity> list = queryBetween(dayStart, DateUtils.addDays(dayStart, 1));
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
     * The records of the week (Sunday to Saturday) that holds start, oldest first: the week page's
     * days.
     */
    public List<TimingTemperatureEntity> findSince(Date start) {
        Calendar calendar = DateUtils.getWeekStartCalendar(start);
        Date weekStart = calendar.getTime();
        calendar.add(Calendar.WEEK_OF_MONTH, 1);
        return queryBetween(weekStart, calendar.getTime());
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
