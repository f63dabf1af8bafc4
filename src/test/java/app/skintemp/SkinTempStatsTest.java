/*
 * Pins how the skin temperature calculator turns per-day readings into a week report, and where
 * the temperature bands start. Each day summary carries its raw readings. The report keeps one
 * item per day and averages each day's valid readings, and the period mean is built from the days
 * that have any.
 */
package app.skintemp;

import static org.junit.Assert.assertEquals;

import com.dravelio.ring.health.skintemperature.domain.SkinTempClassification;
import com.dravelio.ring.health.skintemperature.domain.SkinTempData;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import org.junit.Test;

/**
 * Skin temperature period statistics and the temperature bands.
 */
public class SkinTempStatsTest {

    /**
     * clear() zeroes every field first, so two calls for the same day give equal Dates.
     */
    private static Date day(int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2026, Calendar.DECEMBER, dayOfMonth, 0, 0);
        return c.getTime();
    }

    @Test
    public void periodStatisticsSkipInvalidReadingsAndEmptyDays() {
        SkinTempPeriodStats stats = new SkinTempStatsCalculator().buildReport(day(16), SkinTempData.Period.WEEK, Arrays.asList(
                new SkinTempDaySummary(day(14), Arrays.asList(36.2f, null, 0f, 1600f, 36.8f), 0f, 0f, 0f),
                new SkinTempDaySummary(day(15), Collections.singletonList(0f), 0f, 0f, 0f),
                new SkinTempDaySummary(day(16), Arrays.asList(37.0f, 37.4f), 0f, 0f, 0f)));

        assertEquals(3, stats.getItems().size());
        // The first day keeps 36.2 and 36.8 and drops null, 0 and 1600, giving (36.2 + 36.8) / 2 =
        // 36.5.
        assertEquals(36.5f, stats.getItems().get(0).getMean(), 0.001f);
        // A day with only invalid readings still gets an item, with mean 0, and is left out of the
        // period mean below.
        assertEquals(0f, stats.getItems().get(1).getMean(), 0f);
        assertEquals((36.5f + 37.2f) / 2f, stats.getMean(), 0.001f);
        // Maximum and minimum come from the valid readings of all days, not from the day means.
        assertEquals(37.4f, stats.getMaximum(), 0.001f);
        assertEquals(36.2f, stats.getMinimum(), 0.001f);
    }

    @Test
    public void bandsStartAtTheirLowerBound() {
        // 35.9 falls below NORMAL, while 36.0, 37.2 and 38.0 each fall into the band that starts
        // at that value.
        assertEquals(SkinTempClassification.LOW, SkinTempClassification.fromCelsius(35.9f));
        assertEquals(SkinTempClassification.NORMAL, SkinTempClassification.fromCelsius(36.0f));
        assertEquals(SkinTempClassification.ELEVATED, SkinTempClassification.fromCelsius(37.2f));
        assertEquals(SkinTempClassification.HIGH_FEVER, SkinTempClassification.fromCelsius(38.0f));
    }
}
