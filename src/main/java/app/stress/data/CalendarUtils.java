/*
 * Static date helpers for the stress package. Each helper builds its Calendar from
 * Calendar.getInstance(), so results follow the default time zone and locale.
 */
package app.stress.data;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

final class CalendarUtils {
    private CalendarUtils() {
    }

    static Calendar getCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    static void clearTime(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    static String formatDay(Date date) {
        Calendar calendar = getCalendar(date);
        // Builds a zero-padded year-month-day key that is used for same-day comparisons. One is
        // added to the month because Calendar months start at 0, and Locale.US keeps the digits
        // ASCII.
        return String.format(
                Locale.US,
                "%04d-%02d-%02d",
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH)
        );
    }

    static int getDayOfWeekIndex(Date date) {
        // Gives 0 for Sunday through 6 for Saturday.
        return getCalendar(date).get(Calendar.DAY_OF_WEEK) - 1;
    }

    static int getDaysInMonth(Date date) {
        return getCalendar(date).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    static Date startOfMonth(Date date) {
        Calendar calendar = getCalendar(date);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        clearTime(calendar);
        return calendar.getTime();
    }

    static Date startOfWeek(Date date) {
        Calendar calendar = getCalendar(date);
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        // Because Sunday is set as the first day, this moves back to the Sunday on or before the
        // date. A Wednesday moves back three days.
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        clearTime(calendar);
        return calendar.getTime();
    }
}
