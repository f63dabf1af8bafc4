/*
 * Turns a date into header text for a Day, Week or Month tab. formatDisplayDate picks the branch
 * by tab index. Day uses the caller's skeleton, or a fixed pattern for English. Week and month
 * build their text from Calendar fields, which start of week, day offsets and first of month
 * supply. Chinese locales get numeric month text instead of month names.
 */
package com.dravelio.ring.health.activity.ui.detail;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DateTextFormatter {

    private DateTextFormatter() {
    }

    public static String formatDisplayDate(Date date, int tab, Locale locale, String skeleton) {
        // A null date yields an empty string for every tab.
        if (date == null) {
            return "";
        }
        Locale currentLocale = locale != null ? locale : Locale.getDefault();
        if (tab == 0) {
            return formatDayPattern(date, currentLocale, skeleton);
        }
        if (tab == 1) {
            return formatWeekRange(date, currentLocale);
        }
        if (tab == 2) {
            return formatMonthYear(date, currentLocale);
        }
        // Tab indexes other than 0 to 2 rely on the skeleton, and return empty text when it is
        // null or empty.
        if (skeleton == null || skeleton.isEmpty()) {
            return "";
        }
        return new SimpleDateFormat(toDisplayPattern(skeleton), currentLocale).format(date);
    }

    private static String formatDayPattern(Date date, Locale locale, String skeleton) {
        String pattern = skeleton;
        // Matches on language only, so every English region gets this fixed pattern in place of
        // the skeleton.
        if (Locale.ENGLISH.getLanguage().equals(locale.getLanguage())) {
            pattern = "d MMMM. yyyy, EEE";
        }
        // Reached with null only for a non-English locale given a null skeleton.
        if (pattern == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, locale).format(date);
    }

    public static String formatMonthYear(Date anchor, Locale locale) {
        Locale currentLocale = locale != null ? locale : Locale.getDefault();
        Date monthFirst = firstDayOfMonth(anchor, currentLocale);
        // Chinese output is built from numbers, with the month shifted from the zero-based
        // Calendar.MONTH; month index 2 becomes "3月".
        if (isChineseLocale(currentLocale)) {
            Calendar cal = Calendar.getInstance(currentLocale);
            cal.setTime(monthFirst);
            return String.format(
                    currentLocale,
                    "%d %d月",
                    cal.get(Calendar.YEAR),
                    cal.get(Calendar.MONTH) + 1);
        }
        return new SimpleDateFormat("MMMM.yyyy", currentLocale).format(monthFirst);
    }

    public static String formatWeekRange(Date anchor, Locale locale) {
        Locale currentLocale = locale != null ? locale : Locale.getDefault();
        // The range spans a Sunday through the following Saturday, six days later.
        Date weekStart = startOfWeek(anchor, currentLocale);
        Date weekEnd = addDays(weekStart, 6, currentLocale);
        Calendar weekStartCal = Calendar.getInstance(currentLocale);
        Calendar weekEndCal = Calendar.getInstance(currentLocale);
        weekStartCal.setTime(weekStart);
        weekEndCal.setTime(weekEnd);

        String startText = formatMonthName(weekStart, currentLocale);
        String endText = formatMonthName(weekEnd, currentLocale);
        // Chinese text joins the days with a plain hyphen; other locales use an en dash.
        String separator = isChineseLocale(currentLocale) ? "-" : "–";
        // A week inside one month prints the month once, as "June 2–8". One that crosses months
        // prints both, as "June 30–July 6".
        if (weekStartCal.get(Calendar.YEAR) == weekEndCal.get(Calendar.YEAR)
                && weekStartCal.get(Calendar.MONTH) == weekEndCal.get(Calendar.MONTH)) {
            return startText + " " + weekStartCal.get(Calendar.DAY_OF_MONTH) + separator + weekEndCal.get(Calendar.DAY_OF_MONTH);
        }
        return startText + " " + weekStartCal.get(Calendar.DAY_OF_MONTH)
                + separator + endText + " " + weekEndCal.get(Calendar.DAY_OF_MONTH);
    }

    private static String formatMonthName(Date date, Locale locale) {
        if (isChineseLocale(locale)) {
            Calendar cal = Calendar.getInstance(locale);
            cal.setTime(date);
            return String.format(locale, "%d 月", cal.get(Calendar.MONTH) + 1);
        }
        return new SimpleDateFormat("MMMM", locale).format(date);
    }

    private static Date startOfWeek(Date date, Locale locale) {
        Calendar cal = Calendar.getInstance(locale);
        // Fixing Sunday first makes the offset the same whatever the locale's own first day is.
        cal.setFirstDayOfWeek(Calendar.SUNDAY);
        cal.setTime(date);
        // SUNDAY is 1, so delta runs from 0 to 6; a Wednesday (4) steps back 3 days. Time of day
        // is kept.
        int delta = cal.get(Calendar.DAY_OF_WEEK) - cal.getFirstDayOfWeek();
        cal.add(Calendar.DAY_OF_MONTH, -delta);
        return cal.getTime();
    }

    private static boolean isChineseLocale(Locale locale) {
        // Compares language only, so any Chinese region or script counts.
        return Locale.CHINESE.getLanguage().equals(locale.getLanguage());
    }

    private static String toDisplayPattern(String skeleton) {
        StringBuilder out = new StringBuilder(skeleton.length() + 4);
        boolean inQuote = false;
        for (int i = 0; i < skeleton.length(); i++) {
            char c = skeleton.charAt(i);
            // A doubled quote is a literal apostrophe and is copied without opening or closing a
            // quoted section.
            if (c == '\'') {
                out.append(c);
                if (i + 1 < skeleton.length() && skeleton.charAt(i + 1) == '\'') {
                    out.append(skeleton.charAt(i + 1));
                    i++;
                    continue;
                }
                inQuote = !inQuote;
                continue;
            }
            // Outside quotes, any run of M, L or d becomes exactly two letters. "EEE, MMM d"
            // becomes "EEE, MM dd".
            if (!inQuote && (c == 'M' || c == 'L' || c == 'd')) {
                int count = 1;
                while (i + count < skeleton.length() && skeleton.charAt(i + count) == c) {
                    count++;
                }
                out.append(c).append(c);
                i += count - 1;
                continue;
            }
            out.append(c);
        }
        return out.toString();
    }

    private static Date addDays(Date date, int days, Locale locale) {
        Calendar cal = Calendar.getInstance(locale);
        cal.setTime(date);
        // Calendar.add rolls into the next month or year when the day count passes the month's
        // end.
        cal.add(Calendar.DAY_OF_MONTH, days);
        return cal.getTime();
    }

    private static Date firstDayOfMonth(Date date, Locale locale) {
        Calendar cal = Calendar.getInstance(locale);
        cal.setTime(date);
        // Only the day changes, so the time of day is carried over.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        return cal.getTime();
    }
}
