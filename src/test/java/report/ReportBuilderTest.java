/*
 * Feeds HistoryEntry lists, each a date with a list of sample values, into ReportBuilder's weekly
 * and monthly builders. It then checks the PeriodSummary: the period's bounds, one CounterSet per
 * day, and the period-wide figures from getScore, getCount and getTotal.
 */
package report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import app.model.CounterSet;
import app.model.HistoryEntry;
import app.model.PeriodSummary;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Test;

/**
 * Heart rate week and month statistics as the statistics view model builds them.
 */
public class ReportBuilderTest {

    /**
     * clear() zeroes seconds and milliseconds, so these dates compare equal to the summary's start
     * and end dates; the JVM's default time zone is used.
     */
    private static Date day(int dayOfMonth, int hour) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2026, Calendar.DECEMBER, dayOfMonth, hour, 0);
        return c.getTime();
    }

    @Test
    public void weekKeepsOneCounterPerDayAndSkipsOutOfRangeSamples() {
        // Wednesday 12-16 lies in the week from Sunday 12-13; 12-20 is the next week.
        PeriodSummary summary = new ReportBuilder().buildWeekly(day(16, 9), Arrays.asList(
                new HistoryEntry(day(14, 0), Arrays.asList(60, 0, 80, 1600, null)),
                new HistoryEntry(day(16, 0), Arrays.asList(71, 70)),
                new HistoryEntry(day(20, 0), Arrays.asList(200))));

        // The 16th's 71 and 70 average to 70 in whole numbers, and the 20th's 200 falls outside
        // the week and is ignored.
        List<CounterSet> counters = summary.getSecondList();
        assertEquals(7, counters.size());
        assertEquals(day(13, 0), summary.getStartDate());
        assertEquals(day(19, 0), summary.getEndDate());
        // The 14th sits at index 1 after Sunday the 13th; of 60, 0, 80, 1600 and null only 60 and
        // 80 count, giving an average of 70, a minimum of 60 and a maximum of 80.
        assertEquals(70, counters.get(1).getSecond());
        assertEquals(60, counters.get(1).getThird());
        assertEquals(80, counters.get(1).getFourth());
        // The 13th has no samples, so its counter has no positive average and the first list holds
        // null for that day.
        assertFalse(counters.get(0).hasPositiveSecond());
        assertNull(summary.getFirstList().get(0));
        // (70 + 70) / 2; the highest maximum and the lowest positive minimum.
        assertEquals(70, summary.getScore());
        assertEquals(80, summary.getCount());
        assertEquals(60, summary.getTotal());
    }

    @Test
    public void emptyMonthHasADayPerDateAndZeroFigures() {
        // A null sample list still gives all 31 days of December starting on the 1st, with every
        // figure 0.
        PeriodSummary summary = new ReportBuilder().buildMonthly(day(16, 9), null);

        assertEquals(31, summary.getSecondList().size());
        assertEquals(day(1, 0), summary.getStartDate());
        assertEquals(0, summary.getScore());
        assertEquals(0, summary.getTotal());
    }
}
