package app.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Date arithmetic on the default time zone. Weeks run from Sunday (weekday 1) to Saturday
 * (weekday 7), as the week pages and the week charts expect.
 */
public final class DateUtils {

    private static final long DAY_MILLIS = TimeUnit.DAYS.toMillis(1);

    private DateUtils() {
    }

    // ---- calendars ----

    public static Calendar toCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.setTime(date);
        return calendar;
    }

    public static Calendar getCalendar(Date date) {
        return toCalendar(date);
    }

    public static void clearTime(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    public static Calendar startOfDayCalendar(Date date) {
        Calendar calendar = toCalendar(date);
        clearTime(calendar);
        return calendar;
    }

    public static Calendar getStartOfDayCalendar(Date date) {
        return startOfDayCalendar(date);
    }

    /** Midnight of the first day of the date's month. */
    public static Calendar startOfMonth(Date date) {
        Calendar calendar = startOfDayCalendar(date);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar;
    }

    public static Calendar getMonthStart(Date date) {
        return startOfMonth(date);
    }

    public static Calendar getMonthStartCalendar(Date date) {
        return startOfMonth(date);
    }

    public static Calendar monthStartCalendar(Date date) {
        return startOfMonth(date);
    }

    public static Calendar getMonthCalendar(Date date) {
        return startOfMonth(date);
    }

    public static Calendar getFirstDayOfMonth(Date date) {
        return startOfMonth(date);
    }

    /** The last millisecond of the date's month. */
    public static Calendar endOfMonth(Date date) {
        Calendar calendar = startOfMonth(date);
        calendar.add(Calendar.MONTH, 1);
        calendar.add(Calendar.MILLISECOND, -1);
        return calendar;
    }

    public static Calendar getMonthEndCalendar(Date date) {
        return endOfMonth(date);
    }

    /** Midnight of the Sunday that starts the date's week. */
    public static Calendar startOfWeek(Date date) {
        Calendar calendar = startOfDayCalendar(date);
        calendar.add(Calendar.DAY_OF_MONTH, 1 - calendar.get(Calendar.DAY_OF_WEEK));
        return calendar;
    }

    public static Calendar getWeekStart(Date date) {
        return startOfWeek(date);
    }

    public static Calendar getWeekStartCalendar(Date date) {
        return startOfWeek(date);
    }

    public static Calendar startOfWeekCalendar(Date date) {
        return startOfWeek(date);
    }

    /** The last millisecond of the Saturday that ends the date's week. */
    public static Calendar endOfWeek(Date date) {
        Calendar calendar = startOfWeek(date);
        calendar.add(Calendar.DAY_OF_MONTH, 7);
        calendar.add(Calendar.MILLISECOND, -1);
        return calendar;
    }

    // ---- day bounds ----

    public static Date startOfDay(Date date) {
        return startOfDayCalendar(date).getTime();
    }

    public static Date getDayStart(Date date) {
        return startOfDay(date);
    }

    public static Date getStartOfDay(Date date) {
        return startOfDay(date);
    }

    public static Date truncateToDay(Date date) {
        return startOfDay(date);
    }

    public static Date toStartOfDay(Date date) {
        return startOfDay(date);
    }

    public static Date normalizeDate(Date date) {
        return startOfDay(date);
    }

    public static Date toTime(Date date) {
        return startOfDay(date);
    }

    /** The last millisecond of the date's day. */
    public static Date getDayEnd(Date date) {
        Calendar calendar = startOfDayCalendar(date);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MILLISECOND, -1);
        return calendar.getTime();
    }

    public static Date getEndOfDay(Date date) {
        return getDayEnd(date);
    }

    /** Start of the day in milliseconds, a key that is equal for all times of one day. */
    public static long dayKey(Date date) {
        return startOfDay(date).getTime();
    }

    public static Long getDayKey(Date date) {
        return dayKey(date);
    }

    public static long getMonthStartTime(Date date) {
        return startOfMonth(date).getTimeInMillis();
    }

    /** The date's day at the given minute of the day (0 is midnight). */
    public static Date atMinuteOfDay(Date date, int minuteOfDay) {
        Calendar calendar = startOfDayCalendar(date);
        calendar.add(Calendar.MINUTE, minuteOfDay);
        return calendar.getTime();
    }

    /** The date's month on the given day of the month, at midnight. */
    public static Date getDateOfDay(Date date, int dayOfMonth) {
        Calendar calendar = startOfMonth(date);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        return calendar.getTime();
    }

    /**
     * A day given as epoch seconds plus minutes after its midnight, in milliseconds. The day is
     * taken to its midnight first.
     */
    public static long toMillis(long daySeconds, int minuteOfDay) {
        return atMinuteOfDay(new Date(daySeconds * 1000), minuteOfDay).getTime();
    }

    // ---- shifting ----

    public static Date addDays(Date date, int days) {
        Calendar calendar = toCalendar(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    public static Date offsetDays(Date date, int days) {
        return addDays(date, days);
    }

    public static Date shiftDate(Date date, int days) {
        return addDays(date, days);
    }

    public static Date addMonths(Date date, int months) {
        Calendar calendar = toCalendar(date);
        calendar.add(Calendar.MONTH, months);
        return calendar.getTime();
    }

    public static Date addMinutes(Date date, int minutes) {
        Calendar calendar = toCalendar(date);
        calendar.add(Calendar.MINUTE, minutes);
        return calendar.getTime();
    }

    // ---- fields ----

    public static int getYear(Date date) {
        return toCalendar(date).get(Calendar.YEAR);
    }

    /** The month, 1 for January. */
    public static int getMonth(Date date) {
        return toCalendar(date).get(Calendar.MONTH) + 1;
    }

    public static int getDayOfMonth(Date date) {
        return toCalendar(date).get(Calendar.DAY_OF_MONTH);
    }

    public static int dayOfMonth(Date date) {
        return getDayOfMonth(date);
    }

    public static int getDay(Date date) {
        return getDayOfMonth(date);
    }

    /** The day of the year, 1 for January 1st. */
    public static int getDayIndex(Date date) {
        return toCalendar(date).get(Calendar.DAY_OF_YEAR);
    }

    /** The weekday, 1 for Sunday to 7 for Saturday. */
    public static int getDayOfWeek(Date date) {
        return toCalendar(date).get(Calendar.DAY_OF_WEEK);
    }

    public static int dayOfWeek(Date date) {
        return getDayOfWeek(date);
    }

    public static int getWeekDay(Date date) {
        return getDayOfWeek(date);
    }

    public static int getWeekDayIndex(Date date) {
        return getDayOfWeek(date);
    }

    public static int getWeekdayNumber(Date date) {
        return getDayOfWeek(date);
    }

    /** The weekday counted from 0 for Sunday to 6 for Saturday. */
    public static int getDayOfWeekIndex(Date date) {
        return getDayOfWeek(date) - 1;
    }

    public static boolean isSunday(Date date) {
        return getDayOfWeek(date) == Calendar.SUNDAY;
    }

    /** The weekday (1 for Sunday) of the first day of the date's month. */
    public static int getFirstDayOfWeekInMonth(Date date) {
        return startOfMonth(date).get(Calendar.DAY_OF_WEEK);
    }

    public static int getFirstWeekdayOfMonth(Date date) {
        return getFirstDayOfWeekInMonth(date);
    }

    /** The weekday (7 for Saturday) of the last day of the date's month. */
    public static int getLastDayOfWeekInMonth(Date date) {
        return endOfMonth(date).get(Calendar.DAY_OF_WEEK);
    }

    public static int getDaysInMonth(Date date) {
        return toCalendar(date).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static int daysInMonth(Date date) {
        return getDaysInMonth(date);
    }

    public static int getDaysOfMonth(Date date) {
        return getDaysInMonth(date);
    }

    public static int getHour(Date date) {
        return toCalendar(date).get(Calendar.HOUR_OF_DAY);
    }

    public static int getHour(long timeMillis) {
        return getHour(new Date(timeMillis));
    }

    public static int getHourOfDay(long timeMillis) {
        return getHour(timeMillis);
    }

    /** Minutes since midnight, 0 to 1439. */
    public static int minuteOfDay(Date date) {
        Calendar calendar = toCalendar(date);
        return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
    }

    public static int getMinuteOfDay(Date date) {
        return minuteOfDay(date);
    }

    public static int getMinutePosition(Date date) {
        return minuteOfDay(date);
    }

    /** The five-minute slot of the day that the time falls in, 0 to 287. */
    public static int getSlotIndex(Date date) {
        return minuteOfDay(date) / 5;
    }

    /** Whole years from the birthday to today; a birthday not yet reached this year counts not. */
    public static int getAge(Date birthday) {
        Calendar now = Calendar.getInstance();
        Calendar birth = toCalendar(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return age;
    }

    // ---- differences ----

    /**
     * Calendar days from the first date's day to the second's, negative when the second is
     * earlier. Counted between midnights, so a time-zone shift of an hour does not change it.
     */
    public static int daysBetween(Date from, Date to) {
        long start = startOfDay(from).getTime();
        long end = startOfDay(to).getTime();
        return (int) Math.round((end - start) / (double) DAY_MILLIS);
    }

    public static int getDaysBetween(Date from, Date to) {
        return daysBetween(from, to);
    }

    /** Months from the first date's month to the second's. */
    public static int getMonthOffset(Date from, Date to) {
        Calendar start = toCalendar(from);
        Calendar end = toCalendar(to);
        return (end.get(Calendar.YEAR) - start.get(Calendar.YEAR)) * 12
                + end.get(Calendar.MONTH) - start.get(Calendar.MONTH);
    }

    public static long hoursBetween(Date from, Date to) {
        return TimeUnit.MILLISECONDS.toHours(to.getTime() - from.getTime());
    }

    public static int minutesBetween(Date from, Date to) {
        return (int) TimeUnit.MILLISECONDS.toMinutes(to.getTime() - from.getTime());
    }

    public static int diffMinutes(long fromMillis, long toMillis) {
        return (int) TimeUnit.MILLISECONDS.toMinutes(toMillis - fromMillis);
    }

    /** Whole minutes from the first date to the second. */
    public static int getTimeBetween(Date from, Date to) {
        return minutesBetween(from, to);
    }

    /** -1, 0 or 1 as the first date's day is before, on or after the second's. */
    public static int compareDays(Date first, Date second) {
        return Integer.signum(daysBetween(second, first));
    }

    /** -1, 0 or 1 as the first instant is before, at or after the second. */
    public static int compareDates(Date first, Date second) {
        return first.compareTo(second);
    }

    // ---- same period ----

    public static boolean isSameDay(Date first, Date second) {
        if (first == null || second == null) {
            return false;
        }
        return startOfDay(first).getTime() == startOfDay(second).getTime();
    }

    public static boolean isSameDate(Date first, Date second) {
        return isSameDay(first, second);
    }

    /** Its one caller's periods are the day pager's Sunday-based weeks. */
    public static boolean isInSamePeriod(Date first, Date second) {
        return isSameWeek(first, second);
    }

    public static boolean isToday(Date date) {
        return isSameDay(date, new Date());
    }

    public static boolean isToday(long timeMillis) {
        return isToday(new Date(timeMillis));
    }

    public static boolean isBeforeOrSameDay(Date date, Date other) {
        return compareDays(date, other) <= 0;
    }

    public static boolean isSameWeek(Date first, Date second) {
        if (first == null || second == null) {
            return false;
        }
        return startOfWeek(first).getTimeInMillis() == startOfWeek(second).getTimeInMillis();
    }

    public static boolean isInSameWeek(Date first, Date second) {
        return isSameWeek(first, second);
    }

    public static boolean isInWeekOf(Date date, Date weekDate) {
        return isSameWeek(date, weekDate);
    }

    public static boolean isSameMonth(Date first, Date second) {
        if (first == null || second == null) {
            return false;
        }
        return getMonthStartTime(first) == getMonthStartTime(second);
    }

    /** True in the evening reminder window, from 18:00 to midnight. */
    public static boolean isReminderWindow() {
        return getHour(new Date()) >= 18;
    }

    // ---- text ----

    public static String format(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String formatDate(Date date, String pattern) {
        return format(date, pattern);
    }

    public static String formatDateTime(Date date, String pattern) {
        return format(date, pattern);
    }
}
