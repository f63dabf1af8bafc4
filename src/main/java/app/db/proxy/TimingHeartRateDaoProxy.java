/*
 * Reads and writes timing heart rate rows through a lazily created singleton. The constructor is
 * public, so extra instances with their own DAO lookup can also be made. Day, week and month reads
 * share one inclusive date range query sorted oldest first, and the day read returns the earliest
 * row of the day.
 */
package app.db.proxy;

import com.dravelio.ring.common.db.entity.TimingHeartRateEntity;
import com.dravelio.ring.common.db.gen.TimingHeartRateEntityDao;

import app.text.JsonUtils;
import app.util.DateUtils;
import db.DbManager;
import logging.AppLogger;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimingHeartRateDaoProxy {
    private static class SingletonHolder {
        private static final TimingHeartRateDaoProxy INSTANCE = new TimingHeartRateDaoProxy();

        private SingletonHolder() {
        }

        private static TimingHeartRateDaoProxy getInstance() {
            return INSTANCE;
        }
    }

    public static TimingHeartRateDaoProxy getInstance() {
        return SingletonHolder.getInstance();
    }

    private final TimingHeartRateEntityDao dao;

    public TimingHeartRateDaoProxy() {
        // DbManager's session must be ready whenever an instance is built, including the singleton
        // on the first getInstance call.
        this.dao = DbManager.getInstance().getDaoSession().getTimingHeartRateDao();
    }

    public List<TimingHeartRateEntity> getListFromNow() {
        return dao.queryBuilder().where(TimingHeartRateEntityDao.Properties.dateProperty.le(new Date())).orderAsc(TimingHeartRateEntityDao.Properties.dateProperty).build().list();
    }

    /**
     * 范围查询（包含边界）
     */
    private List<TimingHeartRateEntity> queryBetween(Date start, Date end) {
        return dao.queryBuilder()
                .where(TimingHeartRateEntityDao.Properties.dateProperty.le(end),
                        TimingHeartRateEntityDao.Properties.dateProperty.ge(start))
                .orderAsc(TimingHeartRateEntityDao.Properties.dateProperty)
                .list();
    }

    public TimingHeartRateEntity getByDate(Date date) {
        // The whole day's list is logged as JSON before the earliest row is returned.
        List<TimingHeartRateEntity> list = queryBetween(DateUtils.getDayStart(date), DateUtils.getDayEnd(date));
        if (list == null || list.isEmpty()) {
            return null;
        }
        AppLogger.log("getHeartRate TimingHeartRateEntity: " + JsonUtils.toJsonString(list));
        return list.get(0);
    }

    public List<TimingHeartRateEntity> getMonthList(Date date) {
        Calendar calendar = DateUtils.getMonthStartCalendar(date);
        Date start = calendar.getTime();
        calendar.add(Calendar.MONTH, 1);
        // With a start at 00:00:00.000 on the 1st, the end is 23:59:59.999 on the month's last
        // day, which fits the inclusive query.
        calendar.add(Calendar.MILLISECOND, -1);
        Date end = calendar.getTime();
        return queryBetween(start, end);
    }

    /**
     * The week starts at the date from DateUtils and ends seven days later.
     */
    public List<TimingHeartRateEntity> getWeekList(Date date) {
        Calendar calendar = DateUtils.getWeekStartCalendar(date);
        Date start = calendar.getTime();
        calendar.add(Calendar.WEEK_OF_MONTH, 1);
        // The 1 ms step makes the end 23:59:59.999 on the sixth day after a midnight start, so the
        // next week's first instant is excluded.
        calendar.add(Calendar.MILLISECOND, -1);
        Date end = calendar.getTime();
        // The query runs once for this log and again for the result, so the database is read
        // twice.
        AppLogger.log("getWeekHeartRateList getPeriodHeartRateList: " + JsonUtils.toJsonString(queryBetween(start, end)));
        return queryBetween(start, end);
    }

    public void insertEntity(TimingHeartRateEntity timingHeartRateEntity) {
        this.dao.insertOrReplace(timingHeartRateEntity);
    }

    public void updateEntity(TimingHeartRateEntity timingHeartRateEntity) {
        this.dao.update(timingHeartRateEntity);
    }
}
