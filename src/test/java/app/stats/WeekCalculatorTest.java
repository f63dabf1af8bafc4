/*
 * Tests the Sunday-to-Saturday week bounds and the summary built from timestamped samples that
 * carry two values. buildSummary takes a reference date and a sample list. It keeps only samples
 * inside that date's week whose first value is nonzero, buckets them into one entry per weekday
 * with min and max, and averages the kept samples.
 */
package app.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import org.junit.Test;

public class WeekCalculatorTest {

    /**
     * clear() drops seconds and milliseconds, so the Dates built here compare equal to the week
     * and day starts the calculator returns.
     */
    private static Date at(int year, int month, int day, int hour) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day, hour, 0);
        return c.getTime();
    }

    @Test
    public void weekRunsSundayToSaturdayWithExclusiveEnd() {
        // Wednesday 2026-12-16 lies in the week that starts on Sunday 2026-12-13.
        assertEquals(at(2026, Calendar.DECEMBER, 13, 0), WeekCalculator.getWeekStart(at(2026, Calendar.DECEMBER, 16, 15)));
        // The end is the following Sunday's midnight, one past Saturday, so it is exclusive.
        assertEquals(at(2026, Calendar.DECEMBER, 20, 0), WeekCalculator.getWeekEnd(at(2026, Calendar.DECEMBER, 19, 23)));
    }

    @Test
    public void summaryBucketsReadingsByDayAndSkipsOthers() {
        // The list mixes two valid Monday readings with one at the exclusive week end, one whose
        // first value is 0 and a null element; only the two Monday readings are counted.
        PeriodSummary summary = new WeekCalculator().buildSummary(at(2026, Calendar.DECEMBER, 16, 12), Arrays.asList(
                new TimedSample(1, at(2026, Calendar.DECEMBER, 14, 8), 121, 80, 0),
                new TimedSample(2, at(2026, Calendar.DECEMBER, 14, 20), 124, 70, 0),
                new TimedSample(3, at(2026, Calendar.DECEMBER, 20, 0), 150, 95, 0), // next week
                new TimedSample(4, at(2026, Calendar.DECEMBER, 15, 8), 0, 60, 0),   // not a reading
                null));
        assertTrue(summary.hasData());
        assertEquals(122, summary.getAverageFirst()); // (121 + 124) / 2, truncated
        // (80 + 70) / 2 = 75.
        assertEquals(75, summary.getAverageSecond());
        // getEndDate is Saturday's midnight, the week's last day, unlike the exclusive end from
        // getWeekEnd.
        assertEquals(at(2026, Calendar.DECEMBER, 19, 0), summary.getEndDate());
        // Days are indexed from Sunday at 0, so index 1 is Monday.
        PeriodSummary.PeriodSummaryBuilder monday = (PeriodSummary.PeriodSummaryBuilder) summary.getDays().get(1);
        assertEquals(121, monday.getMinFirst());
        assertEquals(124, monday.getMaxFirst());
        // Tuesday held only the zero reading, so its bucket has no data; a null list gives no data
        // at all.
        assertFalse(((PeriodSummary.PeriodSummaryBuilder) summary.getDays().get(2)).hasData());
        assertFalse(new WeekCalculator().buildSummary(at(2026, Calendar.DECEMBER, 16, 12), null).hasData());
    }
}
