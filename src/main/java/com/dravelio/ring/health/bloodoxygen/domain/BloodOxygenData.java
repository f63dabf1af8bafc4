/*
 * Holds the blood oxygen value types shared by the repository and the charts. Each stored Date is
 * copied on the way in and again on the way out, so callers can't change an instance through a
 * Date they passed or received. Each list is copied into an unmodifiable list. The enclosing class
 * only groups these types and can't be instantiated.
 */
package com.dravelio.ring.health.bloodoxygen.domain;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class BloodOxygenData {

    private BloodOxygenData() {
    }

    public enum Period{
        DAY, WEEK, MONTH
    }

    /**
     * One stored reading, keeping both a raw timestamp and a Date time exactly as given.
     */
    public static final class Measurement {
        private final long timestamp;
        private final int value;
        private final Date time;

        public Measurement(long timestamp, int value, Date time) {
            this.timestamp = timestamp;
            this.value = value;
            this.time = copyDateOrNull(time);
        }

        public long getTimestamp() {
            return timestamp;
        }

        public int getValue() {
            return value;
        }

        public Date getTime() {
            return copyDateOrNull(time);
        }
    }

    public enum ReadingSource {
        SINGLE_MEASUREMENT,
        TIMING_DAY
    }

    /**
     * One day's record: totals, an average and a sample list spread evenly across the day's
     * minutes.
     */
    public static final class DayData {
        private final Date date;
        private final int totalMinutes;
        private final int averageValue;
        private final int sampleCount;
        private final List<Integer> samples;

        public DayData(Date date, int totalMinutes, int averageValue, int sampleCount, List<Integer> samples) {
            this.date = copyDateOrNull(date);
            this.totalMinutes = totalMinutes;
            this.averageValue = averageValue;
            this.sampleCount = sampleCount;
            // A null sample list is stored as empty, so getSamples never returns null.
            List<Integer> safeSamples = samples == null ? Collections.emptyList() : samples;
            this.samples = Collections.unmodifiableList(new ArrayList<>(safeSamples));
        }

        public Date getDate() {
            return copyDateOrNull(date);
        }

        public int getTotalMinutes() {
            return totalMinutes;
        }

        public int getAverageValue() {
            return averageValue;
        }

        public int getSampleCount() {
            return sampleCount;
        }

        public List<Integer> getSamples() {
            return samples;
        }

        /**
         * True if the minutes, the sample count or a positive sample shows data; a day with only
         * zero or null samples counts as empty.
         */
        public boolean hasData() {
            return totalMinutes > 0 || sampleCount > 0 || hasPositiveValue(samples);
        }

        /**
         * Despite its name, returns the last valid sample of the day rather than the highest. It
         * scans from the end and takes the first value in 1..100, returning null if there is none,
         * the list is empty or the date is null.
         */
        public ValueAtTime getPeakReading() {
            if (samples.isEmpty() || date == null) {
                return null;
            }
            // Midnight of the record's date in the default time zone; sample times are minute
            // offsets from it.
            Calendar dayStart = Calendar.getInstance();
            dayStart.setTime(date);
            dayStart.set(Calendar.HOUR_OF_DAY, 0);
            dayStart.set(Calendar.MINUTE, 0);
            dayStart.set(Calendar.SECOND, 0);
            dayStart.set(Calendar.MILLISECOND, 0);

            for (int index = samples.size() - 1; index >= 0; index--) {
                Integer value = samples.get(index);
                if (value != null && value > 0 && value <= 100) {
                    // Spreads indices evenly over 1440 minutes; with 288 samples each step is 5
                    // minutes, so index 287 maps to minute 1435, i.e. 23:55.
                    int minuteOfDay = (int) Math.round(index * 1440.0 / samples.size());
                    // With more than 2880 samples the last indices can round up to 1440, which
                    // would land on the next day, so they are skipped in favour of earlier
                    // indices.
                    if (minuteOfDay >= 1440) {
                        continue;
                    }
                    Calendar at = (Calendar) dayStart.clone();
                    at.add(Calendar.MINUTE, minuteOfDay);
                    return new ValueAtTime(value, at.getTime());
                }
            }
            return null;
        }
    }

    /**
     * Null entries are ignored; any value above zero counts.
     */
    private static boolean hasPositiveValue(List<Integer> values) {
        for (Integer value : values) {
            if (value != null && value > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * A value paired with the time it was observed; its constructor is private, and getPeakReading
     * is where it is created.
     */
    public static final class ValueAtTime {
        private final int value;
        private final Date time;

        private ValueAtTime(int value, Date time) {
            this.value = value;
            this.time = copyDateOrNull(time);
        }

        public int getValue() {
            return value;
        }

        public Date getTime() {
            return copyDateOrNull(time);
        }
    }

    /**
     * One day's average, maximum and minimum plus its readings; unlike DayData, a null readings
     * list makes the constructor throw.
     */
    public static final class DailyStats {
        private final Date date;
        private final int average;
        private final int maximum;
        private final int minimum;
        private final List<Integer> readings;

        public DailyStats(Date date, int average, int maximum, int minimum, List<Integer> readings) {
            this.date = copyDateOrNull(date);
            this.average = average;
            this.maximum = maximum;
            this.minimum = minimum;
            this.readings = Collections.unmodifiableList(new ArrayList<>(readings));
        }

        public Date getDate() {
            return copyDateOrNull(date);
        }

        public int getAverage() {
            return average;
        }

        public int getMaximum() {
            return maximum;
        }

        public int getMinimum() {
            return minimum;
        }

        public List<Integer> getReadings() {
            return readings;
        }
    }

    /**
     * A period's headline value plus its per-day stats, kept in the order given.
     */
    public static final class PeriodSummary {
        private final Period period;
        private final Date start;
        private final Date end;
        private final int value;
        private final List<DailyStats> values;

        public PeriodSummary(Period period, Date start, Date end, int value, List<DailyStats> values) {
            this.period = period;
            this.start = copyDateOrNull(start);
            this.end = copyDateOrNull(end);
            this.value = value;
            this.values = Collections.unmodifiableList(new ArrayList<>(values));
        }

        public int getValue() {
            return value;
        }

        public List<DailyStats> getValues() {
            return values;
        }
    }

    /**
     * A reading to display, tagged with its source: a single measurement or the timing-day
     * samples.
     */
    public static final class Reading {
        private final int value;
        private final Date time;
        private final ReadingSource source;

        public Reading(int value, Date time, ReadingSource source) {
            this.value = value;
            this.time = copyDateOrNull(time);
            this.source = source;
        }

        public int getValue() {
            return value;
        }

        public Date getTime() {
            return copyDateOrNull(time);
        }
    }

    static Date copyDate(Date date) {
        return copyDateOrNull(date);
    }

    /**
     * Null passes through; otherwise returns a new Date with the same millisecond time.
     */
    private static Date copyDateOrNull(Date date) {
        return date == null ? null : new Date(date.getTime());
    }
}
