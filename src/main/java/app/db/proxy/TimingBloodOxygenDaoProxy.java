/*
 * Lazily created singleton that reads and writes timing blood oxygen rows. Day, week and month
 * reads all run an inclusive date range query sorted oldest first. The day read returns the
 * earliest row of the day and logs the whole day as JSON. The two private range helpers build the
 * same query.
 */
package app.db.proxy;

import com.dravelio.ring.common.db.entity.TimingBloodOxygenEntity;
import com.dravelio.ring.common.db.gen.TimingBloodOxygenEntityDao;

import app.text.JsonUtils;
import app.util.DateUtils;
import db.DbManager;
import logging.AppLogger;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimingBloodOxygenDaoProxy {

    /**
     * Filled when the holder creates INSTANCE, which happens on the first getInstance call.
     */
    private final TimingBloodOxygenEntityDao dao = DbManager
            .getInstance()
            .getDaoSession()
            .getTimingBloodOxygenDao();

    private static class SingletonHolder {
        private static final TimingBloodOxygenDaoProxy INSTANCE = new TimingBloodOxygenDaoProxy();

        private static TimingBloodOxygenDaoProxy getInstance() {
            return INSTANCE;
        }
    }

    public static TimingBloodOxygenDaoProxy getInstance() {
        return SingletonHolder.getInstance();
    }

    public List<TimingBloodOxygenEntity> getListFromNow() {
        return dao.queryBuilder().where(TimingBloodOxygenEntityDao.Properties.dateProperty.le(new Date())).orderAsc(TimingBloodOxygenEntityDao.Properties.dateProperty).list();
    }

    /**
     * Both bounds are inclusive.
     */
    private List<TimingBloodOxygenEntity> queryTimeRange(Date start, Date end) {
        return dao.queryBuilder()
                .where(TimingBloodOxygenEntityDao.Properties.dateProperty.le(end),
                        TimingBloodOxygenEntityDao.Properties.dateProperty.ge(start))
                .orderAsc(TimingBloodOxygenEntityDao.Properties.dateProperty)
                .list();
    }

    public TimingBloodOxygenEntity getByDate(Date date) {
        List<TimingBloodOxygenEntity> list = queryTimeRange(DateUtils.getDayStart(date), DateUtils.getDayEnd(date));
        if (list == null || list.isEmpty()) {
            return null;
        }
        // Serializes every row of the day on each call that finds data.
        AppLogger.log("getTimingBloodOxygenEntityList = " + JsonUtils.toJsonString(list));
        return list.get(0);
    }

    /**
     * The start comes from DateUtils, and the end is one calendar month later, e.g. 1 Feb to 1
     * Mar.
     */
    public List<TimingBloodOxygenEntity> getMonthList(Date date) {
        Calendar calendar = DateUtils.getMonthStartCalendar(date);
        Date start = calendar.getTime();
        calendar.add(Calendar.MONTH, 1);
        // Subtracting 1 ms makes the end the last instant of the month. From a start of
        // 00:00:00.000 on the 1st, one month later is the next 1st, so the end becomes
        // 23:59:59.999 on the last day and the inclusive query excludes the next month.
        calendar.add(Calendar.MILLISECOND, -1);
        Date end = calendar.getTime();
        return queryBetween(start, end);
    }

    public List<TimingBloodOxygenEntity> getWeekList(Date date) {
        Calendar calendar = DateUtils.getWeekStartCalendar(date);
        Date start = calendar.getTime();
        // Adding one WEEK_OF_MONTH moves the calendar seven days; after the 1 ms step below, a
        // start at 00:00:00.000 ends at 23:59:59.999 six days later.
        calendar.add(Calendar.WEEK_OF_MONTH, 1);
        calendar.add(Calendar.MILLISECOND, -1);
        Date end = calendar.getTime();
        return queryBetween(start, end);
    }

    private List<TimingBloodOxygenEntity> queryBetween(Date start, Date end) {
        return dao.queryBuilder()
                .where(TimingBloodOxygenEntityDao.Properties.dateProperty.le(end),
                        TimingBloodOxygenEntityDao.Properties.dateProperty.ge(start))
                .orderAsc(TimingBloodOxygenEntityDao.Properties.dateProperty)
                .list();
    }

    /**
     * Returns the row id from insertOrReplace.
     */
    public long insertEntity(TimingBloodOxygenEntity timingBloodOxygenEntity) {
        return dao.insertOrReplace(timingBloodOxygenEntity);
    }

    public void updateEntity(TimingBloodOxygenEntity timingBloodOxygenEntity) {
        dao.update(timingBloodOxygenEntity);
    }
}
