/*
 * Builds MonthlyStats for the local calendar month that contains a base date. calculate makes one
 * DayStatsAccumulator per day of that month and routes each valid sample to its day by
 * DAY_OF_MONTH. At the same time it keeps running sums, minimums and maximums over the whole
 * month. It then turns the buckets into per-day results and the totals into averages. A month runs
 * from startOfMonth, inclusive, to endOfMonth, exclusive.
 */
package app.stats;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class MonthlyStatsCalculator {
    /**
     * Calendar.add moves by calendar days in the local zone, keeping the wall-clock time across
     * daylight-saving changes.
     */
    private static Date addDays(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    private static void clearTime(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Returns the first instant of the next month, an exclusive bound: any date in March gives
     * April 1 at midnight.
     */
    public static Date endOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startOfMonth(date));
        calendar.add(Calendar.MONTH, 1);
        return calendar.getTime();
    }

    public static Date startOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        Date source;
        if (date == null) {
            source = new Date();
        } else {
            source = date;
        }
        calendar.setTime(source);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        clearTime(calendar);
        return calendar.getTime();
    }

    public MonthlyStats calculate(Date base, List list) {
        int averageFirst;
        int averageSecond;
        int lowestFirst;
        Date monthStart = startOfMonth(base == null ? new Date() : base);
        Date monthEnd = endOfMonth(base == null ? new Date() : base);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(monthStart);
        // The bucket count follows the real month length, for example 28 for February in a
        // non-leap year and 31 for January.
        int count = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        DayStatsAccumulator[] buckets = new DayStatsAccumulator[count];
        for (int i = 0; i < count; i++) {
            buckets[i] = new DayStatsAccumulator(addDays(monthStart, i));
        }
        // Minimums start at Integer.MAX_VALUE and maximums at 0. Only positive readings are
        // accepted, so any sample replaces both, and the hasData checks below hide the start
        // values when no sample arrives.
        int minFirst = Integer.MAX_VALUE;
        int maxFirst = 0;
        long sumFirst = 0L;
        int minSecond = Integer.MAX_VALUE;
        int maxSecond = 0;
        long sumSecond = 0L;
        int samples = 0;
        List items = list == null ? Collections.emptyList() : list;
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            TimedSample item = (TimedSample) iterator.next();
            // Keeps only non-null samples with positive readings, dated from monthStart up to but
            // not including monthEnd.
            if (item != null && item.getSystolic() > 0 && item.getDiastolic() > 0 && !item.getDate().before(monthStart) && item.getDate().before(monthEnd)) {
                Calendar itemCalendar = Calendar.getInstance();
                itemCalendar.setTime(item.getDate());
                int day = itemCalendar.get(Calendar.DAY_OF_MONTH) - 1;
                // After the month filter the index is already 0..count-1; this check keeps the
                // bucket access in bounds regardless.
                if (day >= 0 && day < count) {
                    buckets[day].add(item.getSystolic(), item.getDiastolic());
                    sumFirst += item.getSystolic();
                    sumSecond += item.getDiastolic();
                    samples++;
                    minFirst = Math.min(minFirst, item.getSystolic());
                    maxFirst = Math.max(maxFirst, item.getSystolic());
                    minSecond = Math.min(minSecond, item.getDiastolic());
                    maxSecond = Math.max(maxSecond, item.getDiastolic());
                }
            }
        }
        ArrayList days = new ArrayList(count);
        for (int i = 0; i < count; i++) {
            days.add(buckets[i].build());
        }
        boolean hasData = samples > 0;
        // lastDay is midnight of the final day, for example monthStart plus 29 days for a 30-day
        // month.
        Date lastDay = addDays(monthStart, count - 1);
        if (hasData) {
            // Truncating average: systolic readings 120, 125 and 131 sum to 376, and 376 / 3 gives
            // 125.
            averageFirst = (int) (sumFirst / ((long) samples));
        } else {
            averageFirst = 0;
        }
        if (hasData) {
            averageSecond = (int) (sumSecond / ((long) samples));
        } else {
            averageSecond = 0;
        }
        if (hasData) {
            lowestFirst = minFirst;
        } else {
            lowestFirst = 0;
        }
        return new MonthlyStats(monthStart, lastDay, averageFirst, averageSecond, lowestFirst, hasData ? maxFirst : 0, hasData ? minSecond : 0, hasData ? maxSecond : 0, days, hasData);
    }

    private static final class DayStatsAccumulator {
        private final Date date;
        private int minFirst = Integer.MAX_VALUE;
        private int maxFirst;
        private int minSecond = Integer.MAX_VALUE;
        private int maxSecond;

        DayStatsAccumulator(Date date) {
            this.date = date;
        }

        void add(int systolic, int diastolic) {
            minFirst = Math.min(minFirst, systolic);
            maxFirst = Math.max(maxFirst, systolic);
            minSecond = Math.min(minSecond, diastolic);
            maxSecond = Math.max(maxSecond, diastolic);
        }

        MonthlyStats.MonthlyDayStats build() {
            // Any add call raises both maximums above 0, so this is true exactly for days that
            // received a sample; empty days report zeros instead of the MAX_VALUE start minimums.
            boolean hasData = maxFirst > 0 && maxSecond > 0;
            return new MonthlyStats.MonthlyDayStats(date, hasData ? minFirst : 0, hasData ? maxFirst : 0, hasData ? minSecond : 0, hasData ? maxSecond : 0, hasData);
        }
    }
}
