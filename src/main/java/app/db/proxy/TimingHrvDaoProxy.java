package app.db.proxy;

import com.dravelio.ring.common.db.entity.TimingHrvEntity;
import com.dravelio.ring.common.db.gen.TimingHrvEntityDao;

import app.text.JsonUtils;
import app.util.DateUtils;
import db.DbManager;
import logging.AppLogger;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Singleton through a holder class, so the instance and its DAO are created on the first
 * getInstance call.
 */
public class TimingHrvDaoProxy {

    private static class SingletonHolder {
        private static final TimingHrvDaoProxy INSTANCE = new TimingHrvDaoProxy();

        static TimingHrvDaoProxy getInstance() {
            return INSTANCE;
        }
    }

    public static TimingHrvDaoProxy getInstance() {
        return SingletonHolder.getInstance();
    }

    private final TimingHrvEntityDao dao = DbManager
            .getInstance()
            .getDaoSession()
            .getTimingHrvDao();

    public List<TimingHrvEntity> getListFromNow() {
        return dao.queryBuilder().where(TimingHrvEntityDao.Properties.date.le(new Date())).orderAsc(TimingHrvEntityDao.Properties.date).list();
    }

    /**
     * The bounds are passed into p in the opposite order, end first.
     */
    private List<TimingHrvEntity> queryBetween(Date start, Date end) {
        return dao.queryBuilder().where(TimingHrvEntityDao.Properties.date.le(end), TimingHrvEntityDao.Properties.date.ge(start)).orderAsc(TimingHrvEntityDao.Properties.date).list();
    }

    /**
     * Logs the whole day's list, then returns its first row. Returns null when the list is null or
     * empty.
     */
    public TimingHrvEntity getByDate(Date date) {
        List<TimingHrvEntity> list = queryBetween(DateUtils.getDayStart(date), DateUtils.getDayEnd(date));
        if (list == null || list.isEmpty()) {
            return null;
        }
        AppLogger.log("TimingHrvDaoProxy  getDate:" + JsonUtils.toJsonString(list));
        return list.get(0);
    }

    /**
     * The week ends seven days after the week start from DateUtils. The month list below ends one
     * calendar month after the month start.
     */
    public List<TimingHrvEntity> getWeekList(Date date) {
        Calendar calendar = DateUtils.getWeekStartCalendar(date);
        Date start = calendar.getTime();
        calendar.add(Calendar.WEEK_OF_MONTH, 1);
        calendar.add(Calendar.MILLISECOND, -1);
        Date end = calendar.getTime();
        return queryBetween(start, end);
    }

    public List<TimingHrvEntity> getMonthList(Date date) {
        Calendar calendar = DateUtils.getMonthStartCalendar(date);
        Date start = calendar.getTime();
        calendar.add(Calendar.MONTH, 1);
        calendar.add(Calendar.MILLISECOND, -1);
        Date end = calendar.getTime();
        return queryBetween(start, end);
    }

    /**
     * The bound is the end of the given day, not the moment passed in. The average hrv is compared
     * against 0 and 1500, and limit is passed on unchanged.
     */
    public List<TimingHrvEntity> getLimitedList(Date date, int limit) {
        Date dayEnd = DateUtils.getDayEnd(date);
        return this.dao.queryBuilder().where(TimingHrvEntityDao.Properties.date.le(dayEnd), TimingHrvEntityDao.Properties.average.gt(0), TimingHrvEntityDao.Properties.average.lt(1500)).orderDesc(TimingHrvEntityDao.Properties.date).limit(limit).build().list();
    }

    public void insertEntity(TimingHrvEntity timingHrvEntity) {
        dao.insertOrReplace(timingHrvEntity);
    }

    public void updateEntity(TimingHrvEntity timingHrvEntity) {
        dao.update(timingHrvEntity);
    }
}
