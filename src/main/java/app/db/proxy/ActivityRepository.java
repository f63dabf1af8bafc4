/*
 * Reads and writes activity rows through a DAO taken once from the shared DbManager session, and
 * answers queries by day, week, month or cutoff time, ordered on the date property.
 * getMonthRecords and getWeekRecords build an inclusive range on a Calendar and pass it to
 * queryBetween. getCurrentRecord goes through getRecordByDay, which shares the instance lock with
 * update.
 */
package app.db.proxy;

import com.dravelio.ring.common.db.entity.ActivityEntity;
import com.dravelio.ring.common.db.gen.ActivityEntityDao;

import app.util.DateUtils;
import db.DbManager;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ActivityRepository {

    /**
     * The Holder field is created only when getInstance first touches Holder, so the shared
     * instance and its DAO lookup are built lazily and once; the public constructor still allows
     * other instances.
     */
    private static class Holder {
        private static final ActivityRepository INSTANCE = new ActivityRepository();

        static ActivityRepository get() {
            return INSTANCE;
        }
    }

    public static ActivityRepository getInstance() {
        return Holder.get();
    }

    private final ActivityEntityDao activityDao;

    public ActivityRepository() {
        activityDao = DbManager.getInstance().getDaoSession().getActivityDao();
    }

    /**
     * Both bounds are inclusive and rows come back oldest first.
     */
    private List queryBetween(Date start, Date end) {
        return activityDao.queryBuilder()
                .where(ActivityEntityDao.Properties.dateProperty.le(end), ActivityEntityDao.Properties.dateProperty.ge(start))
                .orderAsc(ActivityEntityDao.Properties.dateProperty)
                .list();
    }

    /**
     * Every row dated at or before now matches, so earlier days are included as well as today.
     */
    public List getTodayRecords() {
        return activityDao.queryBuilder()
                .where(ActivityEntityDao.Properties.dateProperty.le(new Date()))
                .orderAsc(ActivityEntityDao.Properties.dateProperty)
                .build().list();
    }

    public List getMonthRecords(Date date) {
        Calendar calendar = DateUtils.getMonthStartCalendar(date);
        Date start = calendar.getTime();
        // Moving one month ahead and then back one millisecond gives the month's last instant: a
        // start at 00:00:00.000 on the 1st ends at 23:59:59.999 on the month's last day, so the
        // next month's first row is excluded.
        calendar.add(Calendar.MONTH, 1);
        calendar.add(Calendar.MILLISECOND, -1);
        Date end = calendar.getTime();
        return queryBetween(start, end);
    }

    public List getDayRecordsLimited(Date date, int limit) {
        // The caller's time of day is replaced by DateUtils.getDayEnd before the query, so any
        // hour of the same day gives the same result.
        date = DateUtils.getDayEnd(date);
        // Rows from earlier days also match, so this returns the newest limit rows up to that
        // day's end, newest first.
        return activityDao.queryBuilder()
                .where(ActivityEntityDao.Properties.dateProperty.le(date))
                .orderDesc(ActivityEntityDao.Properties.dateProperty)
                .limit(limit).build().list();
    }

    /**
     * Only the first row in the day's range is returned, in whatever order the query yields; null
     * when the day has none.
     */
    public synchronized ActivityEntity getRecordByDay(Date date) {
        Date start = DateUtils.getDayStart(date);
        Date end = DateUtils.getDayEnd(date);
        List list = activityDao.queryBuilder()
                .where(ActivityEntityDao.Properties.dateProperty.ge(start), ActivityEntityDao.Properties.dateProperty.le(end))
                .list();
        if (list != null && !list.isEmpty()) {
            return (ActivityEntity) list.get(0);
        }
        return null;
    }

    public ActivityEntity getCurrentRecord() {
        return getRecordByDay(new Date());
    }

    public List getWeekRecords(Date date) {
        Calendar calendar = DateUtils.getWeekStartCalendar(date);
        Date start = calendar.getTime();
        // Adding one WEEK_OF_MONTH moves the date seven days, so the range spans one week from the
        // start DateUtils gives.
        calendar.add(Calendar.WEEK_OF_MONTH, 1);
        calendar.add(Calendar.MILLISECOND, -1);
        Date end = calendar.getTime();
        return queryBetween(start, end);
    }

    /**
     * insertOrReplace overwrites a row whose key matches, so inserting an entity that already has
     * an id replaces that row.
     */
    public void insert(ActivityEntity entity) {
        activityDao.insertOrReplace(entity);
    }

    public synchronized void update(ActivityEntity entity) {
        activityDao.update(entity);
    }

}
