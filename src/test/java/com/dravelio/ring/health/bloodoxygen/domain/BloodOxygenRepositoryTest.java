/*
 * Checks the week statistics that the domain BloodOxygenRepository builds from per-day rows handed
 * in by a fake provider. The repository runs with a real aggregator and grouper. The test reads
 * the period summary: one entry for each day with data, each with an average, minimum and maximum,
 * plus one value for the whole period.
 */
package com.dravelio.ring.health.bloodoxygen.domain;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;

/**
 * Blood oxygen week statistics: each day's figures over its valid samples (1 to 100 %), and the
 * period average over the days that have data.
 */
public class BloodOxygenRepositoryTest {

    /**
     * Builds local midnight of that day in December 2026; clear() zeroes every field not set, such
     * as seconds and milliseconds, so the same day always gives an equal Date.
     */
    private static Date day(int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2026, Calendar.DECEMBER, dayOfMonth, 0, 0);
        return c.getTime();
    }

    @Test
    public void weekStatisticsSkipInvalidSamplesAndEmptyDays() {
        FakeProvider provider = new FakeProvider();
        // Day 14 keeps only 96 and 92 of its samples, since 0 and 120 fall outside 1 to 100; day
        // 15 has no samples at all.
        provider.days = Arrays.asList(
                new BloodOxygenData.DayData(day(14), 0, 0, 4, Arrays.asList(96, 0, 120, 92)),
                new BloodOxygenData.DayData(day(15), 0, 0, 0, Collections.<Integer>emptyList()),
                // as a timing row hands it in: its average, minimum and maximum
                new BloodOxygenData.DayData(day(16), 98, 97, 99, Arrays.asList(97, 99)));

        BloodOxygenData.PeriodSummary summary = new BloodOxygenRepository(provider, new BloodOxygenAggregator(),
                new MeasurementGrouper()).observeChartData(day(16), BloodOxygenData.Period.WEEK).blockingGet().getSummary();

        List<BloodOxygenData.DailyStats> values = summary.getValues();
        // Day 15 drops out, leaving days 14 and 16.
        assertEquals(2, values.size());
        // (96 + 92) / 2 = 94; day 14's stored figures of 0, 0 and 4 are not used.
        assertEquals(94, values.get(0).getAverage());
        assertEquals(96, values.get(0).getMaximum());
        assertEquals(92, values.get(0).getMinimum());
        // The stored average wins over the samples' mean.
        assertEquals(98, values.get(1).getAverage());
        // The period value averages the two daily averages: (94 + 98) / 2 = 96.
        assertEquals(96, summary.getValue());
    }

    /**
     * Only getSummaries hands data to the repository; the other lookups answer null or empty
     * lists.
     */
    private static final class FakeProvider implements BloodOxygenDataProvider {
        List<BloodOxygenData.DayData> days = Collections.emptyList();

        @Override
        public BloodOxygenData.Measurement getLatestDetail() {
            return null;
        }

        @Override
        public BloodOxygenData.Measurement getDayDetail(long id) {
            return null;
        }

        @Override
        public List<BloodOxygenData.Measurement> getAllRecords() {
            return Collections.emptyList();
        }

        @Override
        public List<BloodOxygenData.Measurement> getRecordsForDays(Date date, int n) {
            return Collections.emptyList();
        }

        @Override
        public List<BloodOxygenData.Measurement> getRecordsForRange(Date startDate, int rangeDays) {
            return Collections.emptyList();
        }

        @Override
        public List<BloodOxygenData.DayData> getSummaries(Date date, BloodOxygenData.Period period) {
            return days;
        }

        @Override
        public BloodOxygenData.DayData getRecordOn(Date date) {
            return null;
        }

        @Override
        public Date getLastSyncTime() {
            return new Date();
        }
    }
}
