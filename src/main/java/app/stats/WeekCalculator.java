/*
 * Computes a seven-day summary of systolic and diastolic samples for the Sunday-based week that
 * contains a given date. getWeekStart snaps a date back to Sunday at midnight, and the week runs
 * seven calendar days from there, with the end excluded. buildSummary keeps only non-null,
 * positive samples inside that range and places each into one of seven DayBucket instances by its
 * day offset. It also tracks the overall average, minimum and maximum. Every bucket then becomes a
 * per-day builder, and all seven go into the PeriodSummary whether or not they hold data.
 */
package app.stats;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class WeekCalculator {

    /**
     * Uses Calendar arithmetic in the default time zone, so adding 7 days across a daylight-saving
     * change keeps the wall-clock hour rather than adding a fixed 168 hours.
     */
    private static Date addDays(Date date, int days) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTime();
    }

    private static void clearTime(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Walks forward one calendar day at a time from weekStart and returns the offset 0-6 of the
     * half-open day [start, start + 1 day) that contains day, or -1 when it falls outside the
     * seven days. For example, a Tuesday 10:00 sample with a Sunday 00:00 start returns 2.
     */
    private static int dayIndexOf(Date weekStart, Date day) {
        Calendar start = Calendar.getInstance();
        start.setTime(weekStart);

        for (int i = 0; i < 7; i++) {
            Calendar end = (Calendar) start.clone();
            end.add(Calendar.DAY_OF_MONTH, 1);

            if (!day.before(start.getTime()) && day.before(end.getTime())) {
                return i;
            }

            start = end;
        }
        return -1;
    }

    /**
     * This is the exclusive end: the next Sunday at midnight after the week start.
     */
    public static Date getWeekEnd(Date anyDateInWeek) {
        return addDays(getWeekStart(anyDateInWeek), 7);
    }

    /**
     * A null date means the current time. With Sunday as the first day, setting DAY_OF_WEEK to
     * Sunday moves back within the same week, so a Wednesday becomes the Sunday three days
     * earlier. clearTime then drops the time of day.
     */
    public static Date getWeekStart(Date anyDateInWeek) {
        if (anyDateInWeek == null) anyDateInWeek = new Date();

        Calendar c = Calendar.getInstance();
        c.setTime(anyDateInWeek);
        c.setFirstDayOfWeek(Calendar.SUNDAY);
        c.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        clearTime(c);
        return c.getTime();
    }

    /**
     * records is a raw list whose non-null elements must be TimedSample, and a null list counts as
     * empty.
     */
    public PeriodSummary buildSummary(Date anyDateInWeek, List records) {

        Date base = anyDateInWeek == null ? new Date() : anyDateInWeek;
        Date start = getWeekStart(base);
        Date end = addDays(start, 7);

        DayBucket[] buckets = new DayBucket[7];
        for (int i = 0; i < 7; i++) {
            buckets[i] = new DayBucket(addDays(start, i));
        }

        // Sums are kept in long so many readings cannot overflow before the division. The min
        // fields start at Integer.MAX_VALUE so the first accepted sample always replaces them.
        long sumSys = 0, sumDia = 0;
        int minSys = Integer.MAX_VALUE, maxSys = 0;
        int minDia = Integer.MAX_VALUE, maxDia = 0;
        int count = 0;

        if (records == null) records = Collections.emptyList();

        for (Iterator it = records.iterator(); it.hasNext(); ) {
            TimedSample r = (TimedSample) it.next();
            if (r == null) continue;

            int sys = r.getSystolic();
            int dia = r.getDiastolic();
            // Non-positive readings are dropped here, which lets DayBucket treat a positive max as
            // proof that it received data.
            if (sys <= 0 || dia <= 0) continue;

            Date time = r.getDate();
            // The range is half-open [start, end), so a sample exactly at next Sunday 00:00
            // belongs to the following week.
            if (time.before(start) || !time.before(end)) continue;

            int idx = dayIndexOf(start, time);
            if (idx < 0 || idx >= 7) continue;

            buckets[idx].accumulate(sys, dia);

            sumSys += sys;
            sumDia += dia;
            count++;

            minSys = Math.min(minSys, sys);
            maxSys = Math.max(maxSys, sys);
            minDia = Math.min(minDia, dia);
            maxDia = Math.max(maxDia, dia);
        }

        List dayList = new ArrayList(7);
        for (int i = 0; i < 7; i++) {
            // Every day is added, including empty ones, so the list always has seven entries in
            // Sunday-first order.
            dayList.add(buckets[i].toSummary());
        }

        // The end date passed here is the Saturday, start plus six days. Averages use integer
        // division and truncate: systolic 121 and 124 give 245/2 = 122. With no samples every
        // figure is 0 and the final flag is false.
        return new PeriodSummary(
                start,
                addDays(start, 6),
                count > 0 ? (int) (sumSys / count) : 0,
                count > 0 ? (int) (sumDia / count) : 0,
                count > 0 ? minSys : 0,
                count > 0 ? maxSys : 0,
                count > 0 ? minDia : 0,
                count > 0 ? maxDia : 0,
                dayList,
                count > 0
        );
    }

    /**
     * Per-day min/max accumulator. It keeps no sum or count, so the per-day entries carry extremes
     * only.
     */
    private static final class DayBucket {
        private final Date day;

        private int minSys = Integer.MAX_VALUE, maxSys = 0;
        private int minDia = Integer.MAX_VALUE, maxDia = 0;

        DayBucket(Date day) {
            this.day = day;
        }

        void accumulate(int sys, int dia) {
            minSys = Math.min(minSys, sys);
            maxSys = Math.max(maxSys, sys);
            minDia = Math.min(minDia, dia);
            maxDia = Math.max(maxDia, dia);
        }

        PeriodSummary.PeriodSummaryBuilder toSummary() {
            // Only positive values ever reach accumulate, so maxSys and maxDia above zero mean at
            // least one sample landed here. Otherwise the MAX_VALUE sentinels are reported as 0.
            boolean has = maxSys > 0 && maxDia > 0;
            return new PeriodSummary.PeriodSummaryBuilder(
                    day,
                    has ? minSys : 0,
                    has ? maxSys : 0,
                    has ? minDia : 0,
                    has ? maxDia : 0,
                    has);
        }
    }
}
