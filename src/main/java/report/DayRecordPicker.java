/*
 * Chooses one value for a day from two candidates: the latest positive record on that day from a
 * list, and a preferred value with its own time. The newer of the two wins. If only one qualifies
 * it is used, and if neither does the result is null.
 */
package report;

import app.model.TimedSample;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class DayRecordPicker {
    private DayRecordPicker() {
    }

    public static Choice choose(Date day, int preferredValue, Date preferredTime, List<TimedSample> records) {
        TimedSample latest = findLatestOnDay(day, records);
        // The preferred value counts only if it is positive, has a time, and that time falls on
        // the same day.
        boolean hasPreferred = preferredValue > 0 && preferredTime != null && isSameDay(day, preferredTime);
        if (latest == null && !hasPreferred) {
            return null;
        }
        if (latest == null) {
            return new Choice(preferredValue, preferredTime);
        }
        if (!hasPreferred) {
            return new Choice(latest.getCount(), latest.getDate());
        }
        // Only a strictly later time wins, so on equal times the record is used. A record at 10:00
        // against a preferred value at 09:30 gives the record; a preferred value at 10:15 gives
        // the preferred value.
        if (preferredTime.after(latest.getDate())) {
            return new Choice(preferredValue, preferredTime);
        }
        return new Choice(latest.getCount(), latest.getDate());
    }

    /**
     * Compares the local calendar day in the default time zone; nulls never match.
     */
    static boolean isSameDay(Date first, Date second) {
        if (first == null || second == null) {
            return false;
        }
        Calendar firstCalendar = Calendar.getInstance();
        Calendar secondCalendar = Calendar.getInstance();
        firstCalendar.setTime(first);
        secondCalendar.setTime(second);
        return firstCalendar.get(Calendar.ERA) == secondCalendar.get(Calendar.ERA)
                && firstCalendar.get(Calendar.YEAR) == secondCalendar.get(Calendar.YEAR)
                && firstCalendar.get(Calendar.DAY_OF_YEAR) == secondCalendar.get(Calendar.DAY_OF_YEAR);
    }

    static TimedSample findLatestOnDay(Date day, List<TimedSample> records) {
        if (records == null) {
            return null;
        }
        TimedSample latest = null;
        for (TimedSample record : records) {
            // Ignores null records, zero or negative counts, and records from other days.
            if (record == null || record.getCount() <= 0 || !isSameDay(day, record.getDate())) {
                continue;
            }
            // Because the test is strictly after, the first of several records with the same time
            // is kept.
            if (latest == null || record.getDate().after(latest.getDate())) {
                latest = record;
            }
        }
        return latest;
    }

    public static final class Choice {
        private final int value;
        private final Date date;

        public Choice(int value, Date date) {
            this.value = value;
            // Copied so later changes to the source Date do not alter the choice.
            this.date = date == null ? null : new Date(date.getTime());
        }

        public Date getDate() {
            return date == null ? null : new Date(date.getTime());
        }

        public int getValue() {
            return value;
        }
    }
}
