/*
 * Reads and writes the ring's timed stress records through the shared DAO session; one instance
 * can be shared through getInstance, though the constructor is public too. Day, week and month
 * lookups each turn a date into an inclusive start and end and pass them to queryBetween, which
 * returns the matching records oldest first.
 */
package app.db.proxy;

import com.dravelio.ring.common.db.entity.TimingStressEntity;
import com.dravelio.ring.common.db.gen.TimingStressEntityDao;

import app.util.DateUtils;
import db.DbManager;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Timed stress records, one per day: the ring's readings over the day with their summary.
 */
public class TimingStressDaoProxy {
    /**
     * Holder idiom: the JVM creates INSTANCE only when getInstance first touches this class, and
     * class initialization runs once even across threads.
     */
    private static class SingletonHolder {
        private static final TimingStressDaoProxy INSTANCE = new TimingStressDaoProxy();
    }

    public static TimingStressDaoProxy getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private final TimingStressEntityDao dao;

    public TimingStressDaoProxy() {
        // The DAO is fetched once, when the object is built, and used by every query below.
        dao = DbManager.getInstance().getDaoSession().getTimingStressDao();
    }

    /**
     * Both bounds are inclusive (ge and le), so callers pass the last millisecond of the range as
     * end.
     */
    private List<TimingStressEntity> queryBetween(Date start, Date end) {
        return dao.queryBuilder()
                .where(TimingStressEntityDao.Properties.dateProperty.ge(start),
                        TimingStressEntityDao.Properties.dateProperty.le(end))
                .orderAsc(TimingStressEntityDao.Properties.dateProperty)
                .list();
    }

    /**
     * The first record of date's day, or null.
     */
    public TimingStressEntity getByDate(Date date) {
        // When a day holds more than one record, the earliest one wins because queryBetween sorts
        // ascending.
        List<TimingStressEntity> list = queryBetween(DateUtils.getDayStart(date), DateUtils.getDayEnd(date));
        return list.isEmpty() ? null : list.get(0);
    }

    public List<TimingStressEntity> getListFromNow() {
        return dao.queryBuilder()
                .where(TimingStressEntityDao.Properties.dateProperty.le(new Date()))
                .orderAsc(TimingStressEntityDao.Properties.dateProperty)
                .list();
    }

    public List<TimingStressEntity> getAll() {
        return dao.queryBuilder().orderAsc(TimingStressEntityDao.Properties.dateProperty).list();
    }

    /**
     * The week from DateUtils's week start of date, seven days on.
     */
    public List<TimingStressEntity> getList(Date date) {
        Calendar calendar = DateUtils.getWeekStartCalendar(date);
        Date start = calendar.getTime();
        // Week start plus one week, then back 1 ms, so the inclusive end stops just before the
        // next week's first instant.
        calendar.add(Calendar.WEEK_OF_MONTH, 1);
        calendar.add(Calendar.MILLISECOND, -1);
        return queryBetween(start, calendar.getTime());
    }

    /**
     * The calendar month of date.
     */
    public List<TimingStressEntity> getRange(Date date) {
        Calendar calendar = DateUtils.getMonthStartCalendar(date);
        Date start = calendar.getTime();
        // Calendar handles month lengths: a March 1 00:00 start becomes April 1 00:00, then March
        // 31 23:59:59.999.
        calendar.add(Calendar.MONTH, 1);
        calendar.add(Calendar.MILLISECOND, -1);
        return queryBetween(start, calendar.getTime());
    }

    public void insertEntity(TimingStressEntity entity) {
        // insertOrReplace overwrites a row with the same key instead of failing on it.
        dao.insertOrReplace(entity);
    }

    public void updateEntity(TimingStressEntity entity) {
        dao.update(entity);
    }
}
