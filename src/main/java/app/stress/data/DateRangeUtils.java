/*
 * Date comparisons at day, week or month level, built on CalendarUtils, so they follow the default
 * time zone.
 */
package app.stress.data;

import java.util.Calendar;
import java.util.Date;

public final class DateRangeUtils {
    private DateRangeUtils() {
    }

    public static Date clampDate(Date date, Date upperBound) {
        Calendar maxCalendar = CalendarUtils.getCalendar(upperBound);
        CalendarUtils.clearTime(maxCalendar);

        // A null date falls back to the bound, so the result is the start of the bound's day.
        Calendar selectedCalendar = CalendarUtils.getCalendar(date == null ? upperBound : date);
        CalendarUtils.clearTime(selectedCalendar);

        // Both dates are truncated to midnight, so a later time on the bound's own day is not
        // clamped. Only a later day returns the bound's midnight.
        if (selectedCalendar.after(maxCalendar)) {
            return maxCalendar.getTime();
        }
        return selectedCalendar.getTime();
    }

    /** period 1 compares weeks, 2 compares months, any other value compares days. */
    public static boolean isSamePeriod(Date firstDate, Date secondDate, int period) {
        if (firstDate == null || secondDate == null) {
            return false;
        }
        if (period == 1) {
            // Weeks start on Sunday, as in CalendarUtils.startOfWeek.
            return CalendarUtils.startOfWeek(firstDate).equals(CalendarUtils.startOfWeek(secondDate));
        }
        if (period == 2) {
            return CalendarUtils.startOfMonth(firstDate).equals(CalendarUtils.startOfMonth(secondDate));
        }
        // Matches any two times on the same calendar day.
        return CalendarUtils.formatDay(firstDate).equals(CalendarUtils.formatDay(secondDate));
    }
}
