/*
 * Pins the stress summary for a week and for a month. buildSummary gets a reference date, a
 * period, the days that have samples and a slot count, and returns one slot per day of the period
 * plus average, minimum and maximum. Days without samples still get a slot that carries their date
 * with zero values.
 */
package app.stress.data;

import static org.junit.Assert.assertEquals;

import com.dravelio.ring.health.stress.domain.StressData;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import org.junit.Test;

/**
 * Stress range statistics of the day, week and month pages.
 */
public class StressSummaryBuilderTest {

    /**
     * Midnight of the given day; clear() keeps the Dates comparable with equals.
     */
    private static Date day(int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2026, Calendar.DECEMBER, dayOfMonth, 0, 0);
        return c.getTime();
    }

    /**
     * One day with a single sample equal to its average; the remaining fields are fixed.
     */
    private static DailyStressSamples samples(int dayOfMonth, int average, int min, int max) {
        return new DailyStressSamples(day(dayOfMonth), Collections.singletonList((float) average), 30,
                average, min, max, 0, 0, 0, 0);
    }

    @Test
    public void weekAveragesOnlyDaysWithDataAndKeepsOneSlotPerWeekday() {
        // Sunday 12-13 and Tuesday 12-15 have data; the other weekdays are zero-filled.
        StressPeriodSummary summary = new StressSummaryBuilder().buildSummary(day(16), StressData.Period.WEEK,
                Arrays.asList(samples(13, 30, 10, 50), samples(15, 45, 25, 90)), 7);

        assertEquals(7, summary.getSlots().size());
        // Slot 0 is the week's Sunday; Monday's slot is zero-filled but keeps its own date.
        assertEquals(30, summary.getSlots().get(0).getAverage());
        assertEquals(0, summary.getSlots().get(1).getAverage());
        assertEquals(day(14), summary.getSlots().get(1).getDate());
        assertEquals(45, summary.getSlots().get(2).getAverage());
        // Only days with data count: (30 + 45) / 2 = 37.5, truncated to 37; min and max come from
        // the days' own min and max.
        assertEquals(37, summary.getAverage());
        assertEquals(10, summary.getMinimum());
        assertEquals(90, summary.getMaximum());
    }

    @Test
    public void monthWithoutDataReportsZeros() {
        StressPeriodSummary summary = new StressSummaryBuilder().buildSummary(day(16), StressData.Period.MONTH,
                Collections.emptyList(), 31);

        // The month's slots start on its first day, and with no days at all every statistic falls
        // back to 0.
        assertEquals(31, summary.getSlots().size());
        assertEquals(day(1), summary.getSlots().get(0).getDate());
        assertEquals(0, summary.getAverage());
        assertEquals(0, summary.getMinimum());
        assertEquals(0, summary.getMaximum());
    }
}
