/*
 * Loads blood oxygen data from a provider and shapes it for screens: today's snapshot, a
 * measurement with its neighbours, a day's newest measurements, day-grouped history and period
 * chart data. Each public method wraps its work in Single.fromCallable, so nothing is read until
 * subscription, and it runs on the subscriber's scheduler. The static helpers match by calendar
 * day in the default time zone, and when picking a latest reading they treat values outside 1..100
 * as invalid. The aggregator builds period summaries, and the grouper splits history into days.
 */
package com.dravelio.ring.health.bloodoxygen.domain;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public final class BloodOxygenRepository {

    private final BloodOxygenDataProvider dataSource;

    private final BloodOxygenAggregator statisticsBuilder;

    private final MeasurementGrouper grouper;

    public BloodOxygenRepository(BloodOxygenDataProvider dataSource, BloodOxygenAggregator statisticsBuilder, MeasurementGrouper grouper) {
        this.dataSource = dataSource;
        this.statisticsBuilder = statisticsBuilder;
        this.grouper = grouper;
    }

    public Single<Snapshot> observeSnapshot() {
        return Single.fromCallable(this::buildSnapshot);
    }

    public Single<Date> observeLatest() {
        return Single.fromCallable(dataSource::getLastSyncTime);
    }

    public Single<LatestWithNeighbors> observeLatestWithNeighbors(long timestamp, int limit) {
        return Single.fromCallable(() -> loadLatestWithNeighbors(timestamp, limit));
    }

    public Single<List<BloodOxygenData.Measurement>> observeDayMeasurements(Date date, int limit) {
        return Single.fromCallable(() -> loadDayMeasurements(date, limit));
    }

    public Single<List<MeasurementGrouper.DayGroup>> observeGroupedHistory() {
        return Single.fromCallable(this::loadGroupedHistory);
    }

    public Single<ChartData> observeChartData(Date date, BloodOxygenData.Period period) {
        return Single.fromCallable(() -> buildChartData(date, period));
    }

    /**
     * Builds today's latest valid measurement, day record, displayed reading and 48 half-hour
     * samples from one fetch of recent records (limit 288). The day record is fetched a second
     * time for resolveReading.
     */
    private Snapshot buildSnapshot() {
        Date now = new Date();
        List<BloodOxygenData.Measurement> recentMeasurements = dataSource.getRecordsForRange(now, 288);
        BloodOxygenData.DayData dayData = dataSource.getRecordOn(now);
        BloodOxygenData.Measurement latest = findLatestValid(now, recentMeasurements);
        return new Snapshot(latest,
                dayData,
                resolveReading(now, dataSource.getRecordOn(now), recentMeasurements),
                buildHalfHourSamples(now, recentMeasurements));
    }

    /**
     * Chooses between the day record's last valid sample and the latest valid single measurement,
     * preferring the sample only when it is on the same day and strictly later. For example, a
     * sample at 14:30 beats a measurement at 14:00, while a tie goes to the measurement. When both
     * are missing, the result is null.
     */
    private static BloodOxygenData.Reading resolveReading(Date date,
                                                          BloodOxygenData.DayData dayData,
                                                          List<BloodOxygenData.Measurement> recentMeasurements) {
        BloodOxygenData.ValueAtTime timingPeak = dayData == null ? null : dayData.getPeakReading();
        BloodOxygenData.Reading peakReading = timingPeak == null || !isSameDay(date, timingPeak.getTime())
                ? null
                : new BloodOxygenData.Reading(timingPeak.getValue(),
                timingPeak.getTime(),
                BloodOxygenData.ReadingSource.TIMING_DAY);

        BloodOxygenData.Measurement latest = findLatestValid(date, recentMeasurements);
        if (latest == null) {
            return peakReading;
        }
        BloodOxygenData.Reading singleReading = new BloodOxygenData.Reading(latest.getValue(),
                latest.getTime(),
                BloodOxygenData.ReadingSource.SINGLE_MEASUREMENT);
        if (peakReading != null && peakReading.getTime().after(singleReading.getTime())) {
            return peakReading;
        }
        return singleReading;
    }

    /**
     * A negative timestamp asks for the newest detail record, and any other value asks for the
     * record at that timestamp. Neighbours are fetched around its time up to limit, or left empty
     * when no record is found.
     */
    private LatestWithNeighbors loadLatestWithNeighbors(long timestamp, int limit) {
        BloodOxygenData.Measurement measurement = timestamp < 0
                ? dataSource.getLatestDetail()
                : dataSource.getDayDetail(timestamp);
        List<BloodOxygenData.Measurement> neighbors = measurement == null
                ? Collections.emptyList()
                : dataSource.getRecordsForDays(measurement.getTime(), limit);
        return new LatestWithNeighbors(measurement, neighbors);
    }

    /**
     * Fetches up to limit records for the date's range, then keeps only that calendar day's
     * records, newest first.
     */
    private List<BloodOxygenData.Measurement> loadDayMeasurements(Date date, int limit) {
        return filterSameDayTop(date, limit, dataSource.getRecordsForRange(date, limit));
    }

    private List<MeasurementGrouper.DayGroup> loadGroupedHistory() {
        return grouper.groupByDay(dataSource.getAllRecords());
    }

    /**
     * The summary is built from the per-day records the provider returns for this date and period.
     * Only the DAY period also resolves a current reading; other periods leave it null.
     */
    private ChartData buildChartData(Date date, BloodOxygenData.Period period) {
        List<BloodOxygenData.DayData> dailyStats = dataSource.getSummaries(date, period);
        BloodOxygenData.PeriodSummary summary = statisticsBuilder.buildSummary(period, date, dailyStats);
        BloodOxygenData.Reading current = period == BloodOxygenData.Period.DAY
                ? resolveReading(date,
                dataSource.getRecordOn(date),
                dataSource.getRecordsForRange(date, 288))
                : null;
        return new ChartData(summary, current);
    }

    static List<BloodOxygenData.Measurement> filterSameDayTop(Date date, int limit,
                                                               List<BloodOxygenData.Measurement> measurements) {
        List<BloodOxygenData.Measurement> filtered = new ArrayList<>();
        // A null date or list, or a limit of zero or less, yields an empty list.
        if (date != null && measurements != null && limit > 0) {
            for (BloodOxygenData.Measurement measurement : measurements) {
                // isSameDay is false for a null time, so every kept measurement has a time and the
                // sort below never meets a null.
                if (measurement != null && isSameDay(date, measurement.getTime())) {
                    filtered.add(measurement);
                }
            }
            filtered.sort(Comparator.comparing(BloodOxygenData.Measurement::getTime).reversed());
            // Trimmed to the newest limit entries and copied, so the result doesn't share the
            // filtered list.
            if (filtered.size() > limit) {
                return new ArrayList<>(filtered.subList(0, limit));
            }
        }
        return filtered;
    }

    /**
     * Returns the newest measurement on the date's calendar day with a value in 1..100, or null;
     * on equal times, the one seen first stays.
     */
    static BloodOxygenData.Measurement findLatestValid(Date date, List<BloodOxygenData.Measurement> measurements) {
        BloodOxygenData.Measurement latest = null;
        if (measurements != null) {
            for (BloodOxygenData.Measurement measurement : measurements) {
                if (measurement == null
                        || measurement.getValue() <= 0
                        || measurement.getValue() > 100
                        || !isSameDay(date, measurement.getTime())) {
                    continue;
                }
                if (latest == null || measurement.getTime().after(latest.getTime())) {
                    latest = measurement;
                }
            }
        }
        return latest;
    }

    /**
     * Returns 48 half-hour slots for the date's day, each holding the value of the newest positive
     * measurement in that slot, or null where none fell. The list is unmodifiable and has 48
     * entries even for null or empty input.
     */
    static List<Float> buildHalfHourSamples(Date date, List<BloodOxygenData.Measurement> records) {
        List<Float> values = new ArrayList<>(Collections.nCopies(48, null));
        if (date == null || records == null || records.isEmpty()) {
            return Collections.unmodifiableList(values);
        }

        long[] bucketTimes = new long[48];
        for (BloodOxygenData.Measurement record : records) {
            if (record == null || record.getValue() <= 0 || !isSameDay(date, record.getTime())) {
                continue;
            }
            Date tm = record.getTime();
            Calendar cal = Calendar.getInstance();
            cal.setTime(tm);
            // For example, 13:47 is minute 827, which falls in slot 827 / 30 = 27.
            int minuteOfDay = cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE);
            int bucketIndex = minuteOfDay / 30;
            long tmMillis = tm.getTime();
            // bucketTimes holds the time behind each slot's value, so a later record replaces an
            // earlier one whatever the input order.
            if (bucketIndex >= 0 && bucketIndex < values.size() && (values.get(bucketIndex) == null || tmMillis > bucketTimes[bucketIndex])) {
                values.set(bucketIndex, (float) record.getValue());
                bucketTimes[bucketIndex] = tmMillis;
            }
        }
        return Collections.unmodifiableList(values);
    }

    /**
     * Result of observeSnapshot; its sample list is copied and unmodifiable.
     */
    public static final class Snapshot {
        private final BloodOxygenData.Measurement latest;
        private final BloodOxygenData.DayData dayData;
        private final BloodOxygenData.Reading reading;
        private final List<Float> samples;

        Snapshot(BloodOxygenData.Measurement latest,
                 BloodOxygenData.DayData dayData,
                 BloodOxygenData.Reading reading,
                 List<Float> samples) {
            this.latest = latest;
            this.dayData = dayData;
            this.reading = reading;
            this.samples = Collections.unmodifiableList(new ArrayList<>(samples));
        }

        public BloodOxygenData.Reading getReading() {
            return reading;
        }

        public BloodOxygenData.Measurement getLatest() {
            return latest;
        }

        public List<Float> getSamples() {
            return samples;
        }

        public BloodOxygenData.DayData getDayData() {
            return dayData;
        }
    }

    /**
     * A chosen measurement, possibly null, and the records fetched around it.
     */
    public static final class LatestWithNeighbors {
        private final BloodOxygenData.Measurement latest;
        private final List<BloodOxygenData.Measurement> neighbors;

        LatestWithNeighbors(BloodOxygenData.Measurement latest,
                            List<BloodOxygenData.Measurement> neighbors) {
            this.latest = latest;
            this.neighbors = Collections.unmodifiableList(new ArrayList<>(neighbors));
        }

        public BloodOxygenData.Measurement getLatest() {
            return latest;
        }

        public List<BloodOxygenData.Measurement> getNeighbors() {
            return neighbors;
        }
    }

    public static final class ChartData {
        private final BloodOxygenData.PeriodSummary summary;
        private final BloodOxygenData.Reading current;

        ChartData(BloodOxygenData.PeriodSummary summary, BloodOxygenData.Reading current) {
            this.summary = summary;
            this.current = current;
        }

        public BloodOxygenData.PeriodSummary getSummary() {
            return summary;
        }

        public BloodOxygenData.Reading getCurrentReading() {
            return current;
        }
    }

    /**
     * Matches calendar days in the default time zone by era, year and day of year; a null on
     * either side never counts as the same day.
     */
    private static boolean isSameDay(Date left, Date right) {
        if (left == null || right == null) {
            return false;
        }
        Calendar leftCalendar = Calendar.getInstance();
        Calendar rightCalendar = Calendar.getInstance();
        leftCalendar.setTime(left);
        rightCalendar.setTime(right);
        return leftCalendar.get(Calendar.ERA) == rightCalendar.get(Calendar.ERA)
                && leftCalendar.get(Calendar.YEAR) == rightCalendar.get(Calendar.YEAR)
                && leftCalendar.get(Calendar.DAY_OF_YEAR) == rightCalendar.get(Calendar.DAY_OF_YEAR);
    }
}
