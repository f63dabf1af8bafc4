/*
 * Keeps one resting heart rate per device address and day in ConfigPreferences, plus a per-address
 * support flag. Keys start with resting_hr_ and the trimmed, upper-cased address, so " ab " and
 * "AB" share records. Each day record is three keys, rate, source and updated time, and a string
 * set under the days key lists the stored days; saveRestingHeartRate keeps both in step and trims
 * them to the 15 newest days.
 */
package app.prefs;

import app.health.timing.ConfigPreferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class RestingHeartRate {
    private static final String PREFIX = "resting_hr_";
    private static final String KEY_DAYS = "days";
    private static final int MAX_DAYS = 15;
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMdd", Locale.US);

    private RestingHeartRate() {
    }

    /**
     * Calendar.add on DAY_OF_YEAR carries into other months and years, so -6 from early in a month
     * lands in the previous one; a null date counts from now.
     */
    static Date addDays(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date == null ? new Date() : date);
        calendar.add(Calendar.DAY_OF_YEAR, days);
        return calendar.getTime();
    }

    private static String buildKey(String address, String date) {
        return prefixFor(address) + ":" + date;
    }

    /**
     * SimpleDateFormat is not thread-safe, so the shared instance is used only under its own lock;
     * its fixed-width yyyyMMdd output sorts in date order.
     */
    private static String formatDate(Date date) {
        synchronized (DATE_FORMAT) {
            return DATE_FORMAT.format(date);
        }
    }

    private static String daysKey(String address) {
        return prefixFor(address) + ":" + KEY_DAYS;
    }

    private static String prefixFor(String address) {
        return PREFIX + address.trim().toUpperCase(Locale.US);
    }

    public static Integer getRestingHeartRate(String address, Date date) {
        if (requiredAddress(address) == null || date == null) {
            return null;
        }
        // contains is checked first because getInt would turn a missing day into 0; stored values
        // outside 1..1499 also come back as null.
        String key = buildKey(address, formatDate(date)) + ":rate";
        if (!ConfigPreferences.getInstance().contains(key)) {
            return null;
        }
        int rate = ConfigPreferences.getInstance().getInt(key, 0);
        return isValidRate(rate) ? rate : null;
    }

    /**
     * Always returns seven entries, from the anchor minus six days up to the anchor, oldest first,
     * with null for days lacking a valid record; a null anchor means today.
     */
    public static List getWeekRates(String address, Date anchorDate) {
        List values = new ArrayList(7);
        Date anchor = anchorDate == null ? new Date() : anchorDate;
        for (int i = -6; i <= 0; i++) {
            values.add(getRestingHeartRate(address, addDays(anchor, i)));
        }
        return values;
    }

    private static String requiredAddress(String address) {
        return address == null || address.trim().isEmpty() ? null : address;
    }

    public static boolean isSupported(String address) {
        return requiredAddress(address) != null && ConfigPreferences.getInstance().getBoolean(supportKey(address), false);
    }

    public static boolean isValidRate(Integer rate) {
        return rate != null && rate > 0 && rate < 1500;
    }

    private static void clearDayRecord(String address, String date) {
        String key = buildKey(address, date);
        ConfigPreferences.getInstance().remove(key + ":rate");
        ConfigPreferences.getInstance().remove(key + ":source");
        ConfigPreferences.getInstance().remove(key + ":updated");
    }

    public static synchronized void saveRestingHeartRate(String address, Date date, int rate, String source) {
        if (requiredAddress(address) == null || date == null) {
            return;
        }
        String day = formatDate(date);
        Set days = new HashSet(ConfigPreferences.getInstance().getStringSet(daysKey(address), Collections.emptySet()));
        // An invalid rate deletes that day's record and its entry in the days set instead of
        // storing anything.
        if (!isValidRate(rate)) {
            clearDayRecord(address, day);
            days.remove(day);
            ConfigPreferences.getInstance().putStringSet(daysKey(address), days);
            return;
        }

        String key = buildKey(address, day);
        ConfigPreferences.getInstance().putInt(key + ":rate", rate);
        ConfigPreferences.getInstance().putString(key + ":source", source == null ? "" : source);
        ConfigPreferences.getInstance().putLong(key + ":updated", System.currentTimeMillis());

        days.add(day);
        // Collections.min on yyyyMMdd strings picks the earliest day, so a 16th stored day evicts
        // the oldest day's three keys.
        while (days.size() > MAX_DAYS) {
            String oldest = (String) Collections.min(days);
            clearDayRecord(address, oldest);
            days.remove(oldest);
        }
        ConfigPreferences.getInstance().putStringSet(daysKey(address), days);
    }

    public static void setSupported(String address, boolean supported) {
        if (requiredAddress(address) == null) {
            return;
        }
        ConfigPreferences.getInstance().putBoolean(supportKey(address), supported);
    }

    private static String supportKey(String address) {
        return prefixFor(address) + ":support";
    }
}
