/*
 * Turns a Date into locale-dependent labels: a full date, month and year, a month span and a week
 * range. Month and week bounds come from DateUtils (startOfMonth, endOfMonth, startOfWeek,
 * endOfWeek). Chinese-language locales get hand-built strings with "月" in place of
 * SimpleDateFormat month names. Each call builds its own SimpleDateFormat, so no formatter is
 * shared across calls.
 */
package app.text;

import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.util.DateUtils;

public final class DateFormatUtils {

    private DateFormatUtils() {
    }

    /**
     * A fresh Calendar in the default time zone and locale; only year, month and day fields are
     * read from it.
     */
    private static Calendar getCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * Asks Android for the locale's best pattern from a skeleton of year, full month, day and
     * short weekday, so field order and separators follow the locale. A null locale means the
     * default.
     */
    public static String formatFullDate(Date date, Locale locale) {
        if (locale == null) {
            locale = Locale.getDefault();
        }
        String skeleton = "yMMMMdEEE";
        String pattern = DateFormat.getBestDateTimePattern(locale, skeleton);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, locale);
        return simpleDateFormat.format(date);
    }

    /**
     * Unlike formatFullDate, this has no null fallback, so locale must be non-null for
     * SimpleDateFormat.
     */
    public static String formatMonthDay(Date date, Locale locale) {
        return new SimpleDateFormat("MM/dd", locale).format(date);
    }

    /**
     * The date is first moved to the start of its month. For Chinese the month is Calendar.MONTH
     * plus one because that field counts from zero, giving "<year> 3月" for March; other locales
     * use "MMMM yyyy".
     */
    public static String formatMonthYear(Date date, Locale locale) {
        if (locale == null) {
            locale = Locale.getDefault();
        }
        date = DateUtils.startOfMonth(date).getTime();
        if (isChinese(locale)) {
            Calendar calendar = getCalendar(date);
            return String.format(locale, "%d %d月", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMMM yyyy", locale);
        return simpleDateFormat.format(date);
    }

    /**
     * Only the month of the argument matters: the result always runs from that month's first to
     * its last day as "MM/dd-MM/dd". Locale must be non-null.
     */
    public static String formatWeekSpan(Date date, Locale locale) {
        Date monthStartDate = DateUtils.startOfMonth(date).getTime();
        Date monthEndDate = DateUtils.endOfMonth(date).getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd", locale);
        return simpleDateFormat.format(monthStartDate) + "-" + simpleDateFormat.format(monthEndDate);
    }

    /**
     * Week bounds come from DateUtils. Within one month the output is "<month> <d>-<d>". Across
     * months, each day carries its own month name.
     */
    public static String formatDateRange(Date date, Locale locale) {
        // Null locale means the default, as in formatFullDate.
        if (locale == null) {
            locale = Locale.getDefault();
        }
        // 获取周开始日期
        Date startDate = DateUtils.startOfWeek(date).getTime();
        // 获取周结束日期
        Date endDate = DateUtils.endOfWeek(date).getTime();
        // 获取周开始日期
        Calendar startCalendar = getCalendar(startDate);
        // 获取周结束日期
        Calendar endCalendar = getCalendar(endDate);
        // 获取周开始日期的月份
        String startMonth = formatMonthName(startDate, locale);
        // 获取周结束日期的月份
        String endMonth = formatMonthName(endDate, locale);

        // Year is compared as well as month, so a week crossing the year end takes the cross-month
        // branch.
        if (startCalendar.get(Calendar.YEAR) == endCalendar.get(Calendar.YEAR)
                && startCalendar.get(Calendar.MONTH) == endCalendar.get(Calendar.MONTH)) {
            return String.format(locale, "%s %d%s%d", startMonth,
                    startCalendar.get(Calendar.DAY_OF_MONTH), "-", endCalendar.get(Calendar.DAY_OF_MONTH));
        }

        // For example a week from day 29 of one month to day 4 of the next gives "<start month>
        // 29-<end month> 4".
        return String.format(locale, "%s %d%s%s %d", startMonth,
                startCalendar.get(Calendar.DAY_OF_MONTH), "-", endMonth,
                endCalendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Chinese locales get "<n> 月" with a space and a 1-based month number; others get the full
     * month name from the locale.
     */
    public static String formatMonthName(Date date, Locale locale) {
        if (isChinese(locale)) {
            Calendar calendar = getCalendar(date);
            return String.format(locale, "%d 月", calendar.get(Calendar.MONTH) + 1);
        } else {
            SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM", locale);
            return monthFormat.format(date);
        }
    }

    /**
     * Numeric form of the same week bounds as formatDateRange, "MM/dd-MM/dd"; locale must be
     * non-null.
     */
    public static String formatDateRangeShort(Date date, Locale locale) {
        Date startDate = DateUtils.startOfWeek(date).getTime();
        Date endDate = DateUtils.endOfWeek(date).getTime();

        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd", locale);
        return sdf.format(startDate) + "-" + sdf.format(endDate);
    }

    /**
     * Compares the language code alone, so zh-TW and zh-HK also count as Chinese.
     */
    private static boolean isChinese(Locale locale) {
        return Locale.CHINESE.getLanguage()
                .equals(locale.getLanguage());
    }
}
