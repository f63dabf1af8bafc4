/*
 * Stores sleep records and groups them per day, per weekday, per day of a month or over recent
 * days, passing each group through mergeSegments. GoMore records are split into start and end
 * groups that removeOverlaps sorts by sortTimeOf and thins with isSameSegment. Other records pass
 * through untouched, but they are dropped when GoMore records are present in the same group. The
 * singleton constructor rewrites some of today's records before any query runs. save chooses
 * between update and insert by looking up an existing record of the same day or date.
 */
package app.db.proxy;

import android.text.TextUtils;

import com.dravelio.ring.common.db.entity.SleepEntity;
import com.dravelio.ring.common.db.gen.SleepEntityDao;

import logging.AppLogger;
import app.util.DateUtils;
import db.DbManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class SleepRepository {

    /**
     * Sorts the records by time and keeps only those that follow on from the previously kept one.
     */
    static List removeOverlaps(List records) {
        // A null or empty input yields a new empty list, while a one-element list is returned as
        // the same object without a null check.
        if (records == null || records.isEmpty()) {
            return new ArrayList();
        }
        if (records.size() <= 1) {
            return records;
        }

        // Sorting a copy leaves the caller's list in its original order.
        ArrayList sorted = new ArrayList(records);
        sorted.sort(java.util.Comparator.comparingLong(SleepRepository::sortTimeOf));

        List filtered = new ArrayList();
        SleepEntity lastAdded = null;

        for (Object item : sorted) {
            SleepEntity current = (SleepEntity) item;
            if (current == null) {
                continue;
            }
            if (lastAdded == null) {
                filtered.add(current);
                lastAdded = current;
            } else {
                // Each candidate is compared with the last kept record, not its sorted neighbour,
                // so overlapping records are skipped until one starts after the kept one ends.
                // Example: a kept record with raw 1000 updated at 5000 drops a record with raw
                // 4000 and keeps one with raw 5000.
                if (isSameSegment(lastAdded, current)) {
                    filtered.add(current);
                    lastAdded = current;
                }
            }
        }
        return filtered;
    }

    /**
     * Returns null for an empty group and the normal records when no GoMore record exists.
     * Otherwise it returns only the GoMore records: start and end groups are de-overlapped
     * separately, then merged by date with null dates last.
     */
    private List mergeSegments(List records) {
        if (records == null || records.isEmpty()) {
            return null;
        }
        List goMoreStart = new ArrayList();
        List goMoreEnd = new ArrayList();
        List normal = new ArrayList();
        for (SleepEntity sleepEntity : (List<SleepEntity>) records) {
            if (Boolean.TRUE.equals(sleepEntity.getIsGoMore())) {
                // A GoMore record of sleep type 2 goes to the end group; any other type, including
                // 0, goes to the start group.
                if (sleepEntity.getSleepType().intValue() == 2) {
                    goMoreEnd.add(sleepEntity);
                } else {
                    goMoreStart.add(sleepEntity);
                }
            } else {
                normal.add(sleepEntity);
            }
        }
        if (goMoreStart.isEmpty() && goMoreEnd.isEmpty()) {
            if (!normal.isEmpty()) {
                return normal;
            }
            return null;
        }
        List merged = new ArrayList();
        merged.addAll(removeOverlaps(goMoreStart));
        merged.addAll(removeOverlaps(goMoreEnd));
        merged.sort(java.util.Comparator.comparing(SleepEntity::getDate,
                java.util.Comparator.nullsLast(java.util.Date::compareTo)));
        return merged;
    }

    private static class Holder {
        private static final SleepRepository INSTANCE = new SleepRepository();

        static SleepRepository get() {
            return INSTANCE;
        }
    }

    public static SleepRepository getInstance() {
        return Holder.get();
    }

    private final SleepEntityDao sleepDao;

    /**
     * The bounds are passed to the condition end first.
     */
    private List queryBetween(Date start, Date end) {
        return sleepDao.queryBuilder()
                .where(SleepEntityDao.Properties.dateProperty.le(end),
                        SleepEntityDao.Properties.dateProperty.ge(start))
                .orderAsc(SleepEntityDao.Properties.dateProperty)
                .list();
    }

    /**
     * Runs once, when getInstance first loads Holder. Each record from today's midnight to now
     * with sleep type 2 and a non-empty detail is switched to type 0 and written back, so later
     * type-0 queries include it.
     */
    private SleepRepository() {
        sleepDao = DbManager.getInstance().getDaoSession().getSleepDao();
        Date now = new Date();
        List list = queryBetween(DateUtils.getDayStart(now), now);
        if (list != null && !list.isEmpty()) {
            java.util.Iterator it = list.iterator();
            while (it.hasNext()) {
                SleepEntity sleepEntity = (SleepEntity) it.next();
                if (sleepEntity.getSleepType().intValue() == 2 && !TextUtils.isEmpty(sleepEntity.getDetail())) {
                    sleepEntity.setSleepType(0);
                    update(sleepEntity);
                }
            }
        }
    }

    /**
     * Raw time is used only when it is positive and not later than the update date; otherwise the
     * record date is used. A null record or null date returns Long.MAX_VALUE so that it sorts
     * last.
     */
    private static long sortTimeOf(SleepEntity sleepEntity) {
        if (sleepEntity == null) {
            return Long.MAX_VALUE;
        }
        long rawTime = sleepEntity.getRawTime();
        Date updateDate = sleepEntity.getUpdateDate();
        if (rawTime > 0 && updateDate != null && updateDate.getTime() >= rawTime) {
            return rawTime;
        }
        Date date = sleepEntity.getDate();
        return date == null ? Long.MAX_VALUE : date.getTime();
    }

    /**
     * A null record counts as zero, so totals can be summed without null checks.
     */
    public static int totalTimeOf(SleepEntity sleepEntity) {
        return sleepEntity == null ? 0 : sleepEntity.getTotalTime();
    }

    /**
     * Whether the second record starts no earlier than the first one ends, judged by raw and
     * update times when both have them, otherwise by the gap between their dates.
     */
    private static boolean isSameSegment(SleepEntity sleepEntity, SleepEntity sleepEntity2) {
        long rawTime = sleepEntity.getRawTime();
        Date updateDate = sleepEntity.getUpdateDate();
        long rawTime2 = sleepEntity2.getRawTime();
        Date updateDate2 = sleepEntity2.getUpdateDate();
        // The same test as sortTimeOf decides whether raw times can be used for each record.
        boolean firstHasRawTime = rawTime > 0 && updateDate != null && updateDate.getTime() >= rawTime;
        boolean secondHasRawTime = rawTime2 > 0 && updateDate2 != null && updateDate2.getTime() >= rawTime2;
        if (!firstHasRawTime || !secondHasRawTime) {
            Date date = sleepEntity.getDate();
            Date date2 = sleepEntity2.getDate();
            if (date == null || date2 == null) {
                return false;
            }
            // In the fallback the second record counts only if its total time fits within the gap
            // between the two dates as DateUtils.getTimeBetween measures it; a missing date
            // rejects it.
            return sleepEntity2.getTotalTime() <= DateUtils.getTimeBetween(date, date2);
        }
        // When both raw times are usable, the second record must start at or after the first's
        // update time: with the first updated at 5000, a second raw of 5000 passes and 4999 fails.
        return rawTime2 >= updateDate.getTime();
    }

    public void update(SleepEntity sleepEntity) {
        sleepDao.update(sleepEntity);
    }

    public void insert(SleepEntity sleepEntity) {
        sleepDao.insert(sleepEntity);
    }

    public void delete(SleepEntity sleepEntity) {
        sleepDao.delete(sleepEntity);
    }

    /**
     * All of today's rows, from midnight through day end, are deleted in one transaction.
     */
    public void deleteToday() {
        Date date = new Date();
        Date start = DateUtils.getDayStart(date);
        Date end = DateUtils.getDayEnd(date);
        List list = sleepDao.queryBuilder()
                .where(SleepEntityDao.Properties.dateProperty.ge(start),
                        SleepEntityDao.Properties.dateProperty.le(end))
                .list();
        if (list != null && !list.isEmpty()) {
            sleepDao.deleteInTx(list);
        }
    }

    /**
     * Every row at or before now is returned, oldest first, not just today's.
     */
    public List getToday() {
        return sleepDao.queryBuilder()
                .where(SleepEntityDao.Properties.dateProperty.le(new Date()))
                .orderAsc(SleepEntityDao.Properties.dateProperty)
                .build().list();
    }

    /**
     * The start keeps the time of day of date, two calendar months back, while the end is that
     * day's end. between is inclusive and only sleep type 0 rows are returned.
     */
    public List getLastTwoMonths(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MONTH, -2);
        Date start = calendar.getTime();
        Date end = DateUtils.getDayEnd(date);
        return sleepDao.queryBuilder()
                .where(SleepEntityDao.Properties.dateProperty.between(start, end),
                        SleepEntityDao.Properties.sleepTypeProperty.eq(0))
                .orderAsc(SleepEntityDao.Properties.dateProperty)
                .list();
    }

    /**
     * Works on the merged day, so when GoMore records exist only those are filtered. Returns null
     * when there are no records, and an empty list when records exist but none has type null or 0.
     */
    public List getDayBaseRecords(Date date) {
        List dayRecords = getDayRecords(date);
        if (dayRecords == null || dayRecords.isEmpty()) {
            return null;
        }
        List base = new ArrayList();
        for (SleepEntity sleepEntity : (List<SleepEntity>) dayRecords) {
            if (sleepEntity.getSleepType() == null || sleepEntity.getSleepType().intValue() == 0) {
                base.add(sleepEntity);
            }
        }
        return base;
    }

    /**
     * Returns only the day's sleep type 2 rows, ordered by key, then date, then the tie-break
     * property.
     */
    public List getDaySleepRecords(Date date) {
        Date start = DateUtils.getDayStart(date);
        Date end = DateUtils.getDayEnd(date);
        return sleepDao.queryBuilder()
                .where(SleepEntityDao.Properties.dateProperty.ge(start),
                        SleepEntityDao.Properties.dateProperty.le(end),
                        SleepEntityDao.Properties.sleepTypeProperty.eq(2))
                .orderAsc(SleepEntityDao.Properties.keyProperty, SleepEntityDao.Properties.dateProperty, SleepEntityDao.Properties.tieBreakProperty)
                .list();
    }

    public List getDayRecords(Date date) {
        return mergeSegments(queryBetween(DateUtils.getDayStart(date), DateUtils.getDayEnd(date)));
    }

    public List getDayGoMoreRecords(Date date) {
        Date start = DateUtils.getDayStart(date);
        Date end = DateUtils.getDayEnd(date);
        return sleepDao.queryBuilder()
                .where(SleepEntityDao.Properties.dateProperty.ge(start),
                        SleepEntityDao.Properties.dateProperty.le(end),
                        SleepEntityDao.Properties.isGoMoreProperty.eq(Boolean.TRUE))
                .list();
    }

    /**
     * The start is midnight days-1 days before date, so days 7 covers date and the six days before
     * it.
     */
    public List getRecentDaysRecords(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, -(days - 1));
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Date start = DateUtils.getDayStart(calendar.getTime());
        Date end = DateUtils.getDayEnd(date);
        List all = queryBetween(start, end);
        if (all == null || all.isEmpty()) {
            return null;
        }
        ArrayList[] bucket = new ArrayList[days];
        for (SleepEntity sleepEntity : (List<SleepEntity>) all) {
            // Buckets run oldest to newest. A record on date itself has dayIndex 0 and lands in
            // bucket days-1; with days 7, one from six days earlier lands in bucket 0.
            int dayIndex = DateUtils.getDaysBetween(sleepEntity.getDate(), date);
            ArrayList daily = bucket[days - dayIndex - 1];
            if (daily == null) {
                daily = new ArrayList();
            }
            daily.add(sleepEntity);
            bucket[days - dayIndex - 1] = daily;
        }
        // The result always has days entries, null for days without records, because mergeSegments
        // returns null for a null bucket.
        List result = new ArrayList();
        for (int i = 0; i < days; i++) {
            result.add(mergeSegments(bucket[i]));
        }
        return result;
    }

    /**
     * Returns at most seven type-0 records at or before date, newest first; this counts records,
     * not calendar days.
     */
    public List getWeekRecords(Date date) {
        return sleepDao.queryBuilder()
                .where(SleepEntityDao.Properties.sleepTypeProperty.eq(0),
                        SleepEntityDao.Properties.dateProperty.le(date))
                .orderDesc(SleepEntityDao.Properties.dateProperty)
                .limit(7).list();
    }

    public List getMonthRecords(Date date) {
        Calendar calendar = DateUtils.getMonthStartCalendar(date);
        Date start = calendar.getTime();
        calendar.add(Calendar.MONTH, 1);
        calendar.add(Calendar.MILLISECOND, -1);
        List all = queryBetween(start, calendar.getTime());
        if (all == null || all.isEmpty()) {
            return null;
        }
        // The calendar can be reused for each record's day of month because the range end was
        // already read. The result has one entry per day of the month, index 0 being the 1st, with
        // null where a day is empty.
        int dayCount = DateUtils.getDaysInMonth(date);
        ArrayList[] bucket = new ArrayList[dayCount];
        for (SleepEntity sleepEntity : (List<SleepEntity>) all) {
            calendar.setTime(sleepEntity.getDate());
            int day = calendar.get(Calendar.DAY_OF_MONTH) - 1;
            ArrayList daily = bucket[day];
            if (daily == null) {
                daily = new ArrayList();
            }
            daily.add(sleepEntity);
            bucket[day] = daily;
        }
        List result = new ArrayList();
        for (int i = 0; i < dayCount; i++) {
            result.add(mergeSegments(bucket[i]));
        }
        return result;
    }

    public SleepEntity getFirstDayRecord(Date date) {
        List dayRecords = getDayRecords(date);
        if (dayRecords == null || dayRecords.isEmpty()) {
            return null;
        }
        Iterator it = dayRecords.iterator();
        if (it.hasNext()) {
            return (SleepEntity) it.next();
        }
        return null;
    }

    /**
     * A key of 0 or less returns an empty list without querying, and the result is never null.
     */
    public List getByKey(long key) {
        if (key <= 0) {
            return new ArrayList();
        }
        List list = sleepDao.queryBuilder().where(SleepEntityDao.Properties.keyProperty.eq(key)).build().list();
        return list == null ? new ArrayList() : list;
    }

    /**
     * Matches the date exactly, so only a record stored at that same instant is found; null
     * otherwise.
     */
    public SleepEntity getByDate(Date date) {
        List list = sleepDao.queryBuilder()
                .where(SleepEntityDao.Properties.dateProperty.eq(date))
                .list();
        if (list == null || list.isEmpty()) {
            return null;
        }
        return (SleepEntity) list.get(0);
    }

    public List getWeekdayRecords(Date date) {
        Calendar calendar = DateUtils.getWeekStartCalendar(date);
        Date start = calendar.getTime();
        calendar.add(Calendar.WEEK_OF_MONTH, 1);
        calendar.add(Calendar.MILLISECOND, -1);
        List all = queryBetween(start, calendar.getTime());
        if (all == null || all.isEmpty()) {
            return null;
        }
        // The result index is the weekday, Sunday first, not the offset from the week's start day.
        ArrayList[] bucket = new ArrayList[7];
        for (SleepEntity sleepEntity : (List<SleepEntity>) all) {
            calendar.setTime(sleepEntity.getDate());
            // DAY_OF_WEEK runs from Calendar.SUNDAY (1) to Calendar.SATURDAY (7), so index 0 is
            // Sunday whatever day DateUtils starts the week on.
            int dayIndex = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            ArrayList daily = bucket[dayIndex];
            if (daily == null) {
                daily = new ArrayList();
            }
            daily.add(sleepEntity);
            bucket[dayIndex] = daily;
        }
        List result = new ArrayList();
        for (int i = 0; i < 7; i++) {
            result.add(mergeSegments(bucket[i]));
        }
        return result;
    }

    public void save(SleepEntity sleepEntity) {
        SleepEntity existing;
        // GoMore records match an existing row only by exact date; others match the first merged
        // record of the same day. Copying its id makes update overwrite it; with no match,
        // insertOrReplace adds a row.
        if (sleepEntity.getIsGoMore()) {
            existing = getByDate(sleepEntity.getDate());
        } else {
            existing = getFirstDayRecord(sleepEntity.getDate());
        }
        AppLogger.debug("insert: " + sleepEntity.getDate());
        if (existing != null) {
            sleepEntity.setId(existing.getId());
            sleepDao.update(sleepEntity);
        } else {
            sleepDao.insertOrReplace(sleepEntity);
        }
    }

    /**
     * Counts the base sleep records of the last seven days that fell asleep before startHour
     * (hours before noon count as the next day) and checks the count reaches endDays.
     */
    public boolean isSleepChronotype(Date date, int startHour, int endDays) {
        List recent = getRecentDaysRecords(date, 7);
        if (recent == null || recent.isEmpty()) {
            return false;
        }
        int matchedDays = 0;
        for (List dayRecords : (List<List>) recent) {
            if (dayRecords == null || dayRecords.isEmpty()) {
                continue;
            }
            for (SleepEntity sleepEntity : (List<SleepEntity>) dayRecords) {
                if (sleepEntity.getSleepType().intValue() != 0) {
                    continue;
                }
                // The fall-asleep time is divided by 60 and compared in hours, and hours before
                // noon are shifted by 24 so a night runs continuously. Example: startHour 1
                // becomes 25; a fall-asleep time of 1410 gives hour 23, which counts, while 120
                // gives 2, shifted to 26, which does not.
                int fallHour = sleepEntity.getFallAsleepTime() / 60;
                if (fallHour < 12) {
                    fallHour += 24;
                }
                int startHour24 = startHour;
                if (startHour24 < 12) {
                    startHour24 += 24;
                }
                // Each matching record adds one, so a day with two base records can add two.
                if (fallHour < startHour24) {
                    matchedDays++;
                }
            }
        }
        AppLogger.debug("isSleepChronotype days = " + matchedDays);
        return endDays <= matchedDays;
    }

    /**
     * Matches on recordKeyProperty, a different column from the keyProperty that getByKey uses.
     */
    public boolean existsByKey(long key) {
        List list = sleepDao.queryBuilder().where(SleepEntityDao.Properties.recordKeyProperty.eq(key)).build().list();
        return list != null && !list.isEmpty();
    }
}
