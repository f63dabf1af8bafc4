/*
 * Plain JUnit checks of HRV statistics over day summaries dated December 2026 in local time. They
 * are fed to HrvStatisticsCalculator directly, or through WeeklyStatisticsLoader with a fake
 * repository whose day and history fields fix what the loader reads. Worked numbers show how
 * weekday slots, invalid values, trend averages and rounding produce each expected value.
 */
package app.hrv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dravelio.ring.health.hrv.domain.HrvData;
import com.dravelio.ring.health.hrv.domain.HrvDaySummary;
import com.dravelio.ring.health.hrv.domain.HrvDaySummaryCalculator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;

/**
 * HRV range statistics and the seven-day baseline, through the week loader as the week page uses it.
 */
public class HrvStatisticsTest {

    /**
     * Calendar.DECEMBER is already 0-based, and clear() zeroes minutes, seconds and milliseconds,
     * so day(16, 12) is 16 December 2026 at noon local time.
     */
    private static Date day(int dayOfMonth, int hour) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2026, Calendar.DECEMBER, dayOfMonth, hour, 0);
        return c.getTime();
    }

    private static DaySummary summary(int dayOfMonth, float average, float max, float min) {
        // Each summary is dated at midnight; its value list holds the average followed by a zero.
        return new DaySummary(day(dayOfMonth, 0), Arrays.asList(average, 0f), 30, average, max, min);
    }

    @Test
    public void weekSlotsFollowTheWeekdayAndInvalidDaysCountAsEmpty() {
        // 2026-12-13 is a Sunday (slot 0); 12-15 is Tuesday (slot 2); 12-16 carries an invalid 1600.
        HrvStatisticsCalculator.HrvStatistics stats = new HrvStatisticsCalculator().buildStatistics(
                HrvData.Period.WEEK, day(16, 12),
                Arrays.asList(summary(13, 40f, 55f, 30f), summary(15, 60f, 80f, 20f), summary(16, 1600f, 1600f, 1600f)));

        // The 13th fills slot 0 and the 15th slot 2. The 16th's 1600 is dropped as invalid, so its
        // slot stays 0. Average (40 + 60) / 2 = 50, max 80 and min 20 come from the two valid days
        // only.
        assertEquals(Arrays.asList(40f, 0f, 60f, 0f, 0f, 0f, 0f), stats.getValues());
        assertEquals(50f, stats.getAverage(), 0.001f);
        assertEquals(80f, stats.getMax(), 0.001f);
        assertEquals(20f, stats.getMin(), 0.001f);
        assertTrue(stats.hasData());
    }

    @Test
    public void emptyMonthHasNoDataAndZeroExtremes() {
        HrvStatisticsCalculator.HrvStatistics stats = new HrvStatisticsCalculator().buildStatistics(
                HrvData.Period.MONTH, day(16, 12), Collections.emptyList());

        // A December month has 31 slots, and with no summaries the minimum is 0 and hasData is
        // false.
        assertEquals(31, stats.getValues().size());
        assertEquals(0f, stats.getMin(), 0f);
        assertFalse(stats.hasData());
        // An axis maximum of 150 stays 150, while 200 is raised to 300.
        assertEquals(150, HrvStatisticsCalculator.roundUpAxisMax(150f));
        assertEquals(300, HrvStatisticsCalculator.roundUpAxisMax(200f));
    }

    @Test
    public void weekLoaderComparesTheDayWithItsSevenDayTrend() {
        // Selected day 12-16 averages 70; 12-12 and 12-14 lie in its seven days, 12-09 does not.
        FakeRepository repository = new FakeRepository();
        // The seven trend slots run from the 10th to the 16th: the 12th lands in slot 2, the 14th
        // in slot 4 and the 16th in slot 6. The 9th lies before them.
        repository.day = summary(16, 70f, 90f, 50f);
        repository.history = Arrays.asList(summary(9, 20f, 20f, 20f), summary(12, 40f, 40f, 40f), summary(14, 50f, 50f, 50f));

        WeekSummary week = new WeeklyStatisticsLoader(repository, new HrvStatisticsCalculator(), new HrvDaySummaryCalculator())
                .loadWeek(day(16, 12)).blockingGet();
        HrvDaySummary summary = week.getSummary();

        List<Float> trend = new ArrayList<>();
        for (ChartPoint point : summary.getTrend()) {
            trend.add(point.getValue());
        }
        assertEquals(Arrays.asList(null, null, 40f, null, 50f, null, 70f), trend);
        // Trend average (40 + 50 + 70) / 3 = 53.33. The day's 70 lies above it, and 70 - 53.33 =
        // 16.67 rounds to a difference of 17.
        assertEquals(160f / 3f, summary.getTrendAverage(), 0.001f);
        assertEquals(HrvDaySummary.Comparison.HIGHER, summary.getComparison());
        assertEquals(17, summary.getDifference());
        assertEquals(70f, summary.getAverage(), 0f);
        // With the 13th as slot 0, Wednesday the 16th fills slot 3 of the week values.
        assertEquals(Arrays.asList(0f, 0f, 0f, 70f, 0f, 0f, 0f), week.getStatistics().getValues());
    }

    @Test
    public void dayWithoutDataHasNoComparison() {
        // The day summary is left null, so the fake also returns no summaries for the week. The
        // result has no comparison, an empty last trend slot and a latest value of 0.
        FakeRepository repository = new FakeRepository();
        repository.history = Collections.singletonList(summary(14, 50f, 50f, 50f));

        WeekSummary week = new WeeklyStatisticsLoader(repository, new HrvStatisticsCalculator(), new HrvDaySummaryCalculator())
                .loadWeek(day(16, 12)).blockingGet();

        assertEquals(HrvDaySummary.Comparison.NONE, week.getSummary().getComparison());
        assertNull(week.getSummary().getTrend().get(6).getValue());
        assertEquals(0, week.getSummary().getLatestValue());
    }

    /**
     * Only the day and history fields shape results. The other reads return empty lists or null,
     * and the current date is the real clock time.
     */
    private static final class FakeRepository implements HrvRepository {
        DaySummary day;
        List<DaySummary> history = Collections.emptyList();

        @Override
        public Date getCurrentDate() {
            return new Date();
        }

        @Override
        public DaySummary getDaySummary(Date date) {
            return day;
        }

        @Override
        public SingleReading getLatestReading() {
            return null;
        }

        @Override
        public SingleReading getSingleReading(long measurementId) {
            return null;
        }

        @Override
        public List<SingleReading> getSingleReadings(Date expectedDate) {
            return Collections.emptyList();
        }

        @Override
        public List<DaySummary> getSummaries(Date selectedDate, HrvData.Period period) {
            // The single day is returned whatever date and period are asked for, or an empty list
            // when it is null.
            return day == null ? Collections.emptyList() : Collections.singletonList(day);
        }

        @Override
        public List<SingleReading> getRecentSummaries(Date endTime, int days) {
            return Collections.emptyList();
        }

        @Override
        public List<DaySummary> getSummariesSince(Date startTime, int days) {
            return history;
        }

        @Override
        public List<SingleReading> getHistory() {
            return Collections.emptyList();
        }
    }
}
