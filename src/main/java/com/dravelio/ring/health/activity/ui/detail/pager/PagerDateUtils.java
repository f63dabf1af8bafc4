/*
 * Calendar helpers for the pagers, working on local-time midnights with Sunday-first weeks. Most
 * helpers treat a null date as now, while isWithinWeekRange returns false for one. Results that
 * would fall after today are capped at today's midnight, except shiftDate, which returns null
 * instead.
 */
package com.dravelio.ring.health.activity.ui.detail.pager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

final class PagerDateUtils {

    private PagerDateUtils() {
    }

    static Date startOfWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startOfDay(date == null ? new Date() : date));
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // SUNDAY is 1, so a Wednesday (4) moves back three days and a Sunday stays put.
        calendar.add(Calendar.DATE, Calendar.SUNDAY - dayOfWeek);
        return calendar.getTime();
    }

    static Date getWeekEnd(Date weekStart) {
        // Always the Saturday at midnight, not the end of that day.
        return addDays(startOfWeek(weekStart), 6);
    }

    static List<Date> datesBetween(Date minDate, Date maxDate) {
        // Produces inclusive Sunday starts from minDate's week to maxDate's week; the list is
        // empty if minDate's week is later.
        Date cursor = startOfWeek(minDate == null ? maxDate : minDate);
        Date end = startOfWeek(maxDate == null ? new Date() : maxDate);
        List<Date> dates = new ArrayList<>();
        while (!cursor.after(end)) {
            dates.add(new Date(cursor.getTime()));
            cursor = addDays(cursor, 7);
        }
        return dates;
    }

    static Date offsetWithinWeek(Date weekStart, int dayOfWeekIndex, Date today) {
        // The index is clamped to 0..6, then a day after today is replaced by today's midnight.
        Date target = addDays(startOfWeek(weekStart), Math.max(0, Math.min(6, dayOfWeekIndex)));
        Date startOfToday = startOfDay(today == null ? new Date() : today);
        return target.after(startOfToday) ? startOfToday : target;
    }

    static Date shiftDate(Date anchorDate, int dayOffset, Date today) {
        // Only the sign of the offset is used. The result is one day before or after the anchor
        // (itself capped at today), or null for zero or for a day after today.
        if (dayOffset == 0) {
            return null;
        }
        Date startOfToday = startOfDay(today == null ? new Date() : today);
        Date candidate = addDays(clampToNow(anchorDate, startOfToday), dayOffset > 0 ? 1 : -1);
        if (candidate.after(startOfToday)) {
            return null;
        }
        return candidate;
    }

    static Date clampToNow(Date date, Date today) {
        Date startOfToday = startOfDay(today == null ? new Date() : today);
        Date target = startOfDay(date == null ? startOfToday : date);
        return target.after(startOfToday) ? startOfToday : target;
    }

    static boolean isWithinWeekRange(Date target, Date anchorDate, Date today, boolean allowFuture) {
        if (target == null || anchorDate == null) {
            return false;
        }

        Date startOfTarget = startOfDay(target);
        Date startOfWeek = startOfWeek(anchorDate);
        Date endOfWeek = getWeekEnd(startOfWeek);
        Date startOfToday = startOfDay(today == null ? new Date() : today);

        // Both ends of the week are inclusive.
        return !startOfTarget.before(startOfWeek)
                && !startOfTarget.after(endOfWeek)
                && (allowFuture || !startOfTarget.after(startOfToday));
    }

    /**
     * Calendar.add on DATE keeps wall-clock midnight across daylight-saving changes, unlike adding
     * fixed milliseconds.
     */
    private static Date addDays(Date date, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, amount);
        return calendar.getTime();
    }

    private static Date startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}
