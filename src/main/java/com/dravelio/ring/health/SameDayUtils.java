/*
 * Finds the first date in a list that falls on the same calendar day as a target date, using the
 * default calendar and time zone. Returns -1 for a null list, a null target, or no match, and null
 * entries in the list never match.
 */
package com.dravelio.ring.health;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

final class SameDayUtils {
    private SameDayUtils() {
    }

    static int indexOfSameDay(List<Date> dateList, Date target) {
        if (dateList == null || target == null) {
            return -1;
        }
        for (int i = 0; i < dateList.size(); i++) {
            if (isSameDay(dateList.get(i), target)) {
                return i;
            }
        }
        return -1;
    }

    private static boolean isSameDay(Date left, Date right) {
        if (left == null || right == null) {
            return false;
        }
        Calendar leftCalendar = Calendar.getInstance();
        leftCalendar.setTime(left);
        Calendar rightCalendar = Calendar.getInstance();
        rightCalendar.setTime(right);
        // Era, year and day of year together identify one day; comparing day of year alone would
        // match the same date in different years.
        return leftCalendar.get(Calendar.ERA) == rightCalendar.get(Calendar.ERA)
                && leftCalendar.get(Calendar.YEAR) == rightCalendar.get(Calendar.YEAR)
                && leftCalendar.get(Calendar.DAY_OF_YEAR) == rightCalendar.get(Calendar.DAY_OF_YEAR);
    }
}
