/*
 * Tests the calendar helpers in a zone with daylight saving: week and month bounds, weekday
 * numbers, day differences, minute-of-day slots and age. The default zone is switched to Berlin
 * before each test and restored after it, since Calendar reads the default zone.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtilsTest {

    /**
     * The zone in force before the test, put back in restoreZone so later tests see it again.
     */
    private TimeZone savedZone;

    @Before
    public void useZoneWithDaylightSaving() {
        savedZone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(savedZone);
    }

    /**
     * Month is 1-based here and shifted to Calendar's 0-based month; clear() leaves seconds and
     * milliseconds at 0.
     */
    private static Date date(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute);
        return calendar.getTime();
    }

    @Test
    public void weeksRunFromSundayToSaturday() {
        // 2026-12-16 is a Wednesday; its week starts on Sunday the 13th and ends on Saturday the 19th.
        Date wednesday = date(2026, 12, 16, 15, 30);
        // startOfWeek and endOfWeek return Calendars: the start is Sunday midnight and the end the
        // last millisecond before the next Sunday.
        assertEquals(date(2026, 12, 13, 0, 0), DateUtils.startOfWeek(wednesday).getTime());
        assertEquals(date(2026, 12, 20, 0, 0).getTime() - 1, DateUtils.endOfWeek(wednesday).getTimeInMillis());
        // Weekday numbers follow Calendar's, Sunday 1 to Saturday 7, so Wednesday is 4.
        assertEquals(4, DateUtils.getDayOfWeek(wednesday));
        assertEquals(7, DateUtils.getDayOfWeek(date(2026, 12, 19, 23, 59)));
        assertTrue(DateUtils.isSameWeek(date(2026, 12, 13, 0, 0), date(2026, 12, 19, 23, 59)));
        // A week ends at Saturday's last minute, and Sunday midnight already belongs to the next
        // one.
        assertFalse(DateUtils.isSameWeek(date(2026, 12, 19, 23, 59), date(2026, 12, 20, 0, 0)));
    }

    @Test
    public void daysBetweenCountsCalendarDaysAcrossDaylightSaving() {
        // The night of 2026-03-29 has 23 hours in Berlin.
        assertEquals(1, DateUtils.daysBetween(date(2026, 3, 28, 23, 0), date(2026, 3, 29, 0, 30)));
        // Days are counted by calendar date, not in 24-hour blocks: 23:00 to 00:30 gives 1 though
        // only 90 minutes pass, and noon to midnight two days on gives 2 though the short night
        // leaves 35 hours.
        assertEquals(2, DateUtils.daysBetween(date(2026, 3, 28, 12, 0), date(2026, 3, 30, 0, 0)));
        // Swapping the arguments gives the negative count.
        assertEquals(-2, DateUtils.daysBetween(date(2026, 3, 30, 0, 0), date(2026, 3, 28, 12, 0)));
        assertEquals(0, DateUtils.compareDays(date(2026, 3, 28, 1, 0), date(2026, 3, 28, 23, 0)));
        // compareDays ignores the time: hours on the same date compare as 0, and an earlier date
        // gives -1.
        assertEquals(-1, DateUtils.compareDays(date(2026, 3, 27, 23, 0), date(2026, 3, 28, 1, 0)));
    }

    @Test
    public void monthBoundsAndLengths() {
        Date leapFebruary = date(2028, 2, 10, 8, 0);
        assertEquals(29, DateUtils.getDaysInMonth(leapFebruary));
        assertEquals(date(2028, 2, 1, 0, 0), DateUtils.startOfMonth(leapFebruary).getTime());
        // The month ends one millisecond before the next month's first midnight.
        assertEquals(date(2028, 3, 1, 0, 0).getTime() - 1, DateUtils.endOfMonth(leapFebruary).getTimeInMillis());
        // 2028-02-01 is a Tuesday (3) and 2028-02-29 a Tuesday as well.
        assertEquals(3, DateUtils.getFirstDayOfWeekInMonth(leapFebruary));
        assertEquals(3, DateUtils.getLastDayOfWeekInMonth(leapFebruary));
        // The offset counts months by year and month only: 12 for the year plus 1 from January to
        // February gives 13, and the day of month plays no part.
        assertEquals(13, DateUtils.getMonthOffset(date(2027, 1, 31, 0, 0), leapFebruary));
        // getMonth is 1-based, 2 for February, unlike Calendar.MONTH.
        assertEquals(2, DateUtils.getMonth(leapFebruary));
    }

    @Test
    public void minutesAndSlotsOfTheDay() {
        Date evening = date(2026, 12, 15, 23, 59);
        // 23 * 60 + 59 = 1439.
        assertEquals(1439, DateUtils.minuteOfDay(evening));
        // 1439 / 5 = 287 in integer division, the last of 288 five-minute slots.
        assertEquals(287, DateUtils.getSlotIndex(evening));
        // 450 minutes is 7:30, on the same date as the given time.
        assertEquals(date(2026, 12, 15, 7, 30), DateUtils.atMinuteOfDay(evening, 450));
        // toMillis takes seconds since the epoch plus a minute of the day: 1380 minutes after
        // midnight is 23:00.
        assertEquals(date(2026, 12, 15, 23, 0).getTime(),
                DateUtils.toMillis(date(2026, 12, 15, 0, 0).getTime() / 1000, 1380));
    }

    @Test
    public void ageCountsOnlyBirthdaysReached() {
        Calendar birthday = Calendar.getInstance();
        birthday.add(Calendar.YEAR, -30);
        birthday.add(Calendar.DAY_OF_YEAR, 2);
        // A birthday thirty years back but two days later in the year is not reached yet, so the
        // age is 29; moving it four days earlier reaches it and gives 30.
        assertEquals(29, DateUtils.getAge(birthday.getTime()));
        birthday.add(Calendar.DAY_OF_YEAR, -4);
        assertEquals(30, DateUtils.getAge(birthday.getTime()));
    }
}
