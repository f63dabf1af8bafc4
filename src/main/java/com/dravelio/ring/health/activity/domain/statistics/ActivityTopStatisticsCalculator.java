/*
 * Turns per-day activity records and half-hour value lists into chart series for a day, week or
 * month view, each with a scaled axis maximum, plus the records to show in a summary.
 * buildStatistics is the only public entry. For DAY it pads three supplied half-hour lists to 48
 * slots. For WEEK and MONTH it places each DailyRecord into a weekday or day-of-month slot, or
 * fills zeros when the caller reports no data. It then finds the record on the selected date and,
 * outside DAY, an average over days with steps, and packs everything into a StatisticsResult;
 * nothing is kept between calls.
 */
package com.dravelio.ring.health.activity.domain.statistics;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

// 将统计数据组装为图表输入
public final class ActivityTopStatisticsCalculator {

    /**
     * Picks which DailyRecord field buildDailySeries copies into a slot; metricValueOf holds the
     * mapping.
     */
    private enum DailyMetric {
        STEPS,
        CALORIES,
        DURATION
    }

    /**
     * Chart span chosen by the caller: DAY gives steps, calories and duration 48 half-hour slots
     * each, WEEK gives 7 weekday slots, and MONTH gives one slot per day of the selected month.
     */
    public enum Period {
        DAY,
        WEEK,
        MONTH
    }

    /**
     * One day's totals. The date is copied on the way in and on every read, so later changes to a
     * caller's Date never alter a record; a null date throws NullPointerException from getTime in
     * the constructor.
     */
    public static final class DailyRecord {
        private final Date date;
        private final int steps;
        private final float calories;
        private final float distance;
        private final int duration;

        public DailyRecord(Date date,
                           int steps,
                           float calories,
                           float distance,
                           int duration) {
            this.date = new Date(date.getTime());
            this.steps = steps;
            this.calories = calories;
            this.distance = distance;
            this.duration = duration;
        }

        public float getCalories() {
            return calories;
        }

        public Date getDate() {
            return new Date(date.getTime());
        }

        public float getDistance() {
            return distance;
        }

        public int getDuration() {
            return duration;
        }

        public int getSteps() {
            return steps;
        }
    }

    /**
     * Chart input for one request: three series each with its axis maximum, the data flag, the
     * record shown in the summary (average or selected day) and the selected day's own record,
     * either of which may be null.
     */
    public static final class StatisticsResult {
        private final List<Float> stepsSeries;
        private final float stepsMax;
        private final List<Float> caloriesSeries;
        private final float caloriesMax;
        private final List<Float> durationSeries;
        private final float durationMax;
        private final boolean hasData;
        private final DailyRecord average;
        private final DailyRecord selected;

        public List<Float> getCaloriesSeries() {
            return caloriesSeries;
        }

        public List<Float> getDurationSeries() {
            return durationSeries;
        }

        public List<Float> getStepsSeries() {
            return stepsSeries;
        }

        public float getCaloriesMax() {
            return caloriesMax;
        }

        public float getDurationMax() {
            return durationMax;
        }

        public float getStepsMax() {
            return stepsMax;
        }

        public DailyRecord getSelectedRecord() {
            return selected;
        }

        public DailyRecord getAverageRecord() {
            return average;
        }

        public boolean isHasData() {
            return hasData;
        }

        private StatisticsResult(List<Float> stepsSeries,
                                 float stepsMax,
                                 List<Float> caloriesSeries,
                                 float caloriesMax,
                                 List<Float> durationSeries,
                                 float durationMax,
                                 boolean hasData,
                                 DailyRecord average,
                                 DailyRecord selected) {
            // Each list is copied before wrapping, so later changes to the caller's list do not
            // reach the result and callers cannot modify the series.
            this.stepsSeries = Collections.unmodifiableList(new ArrayList<>(stepsSeries));
            this.stepsMax = stepsMax;
            this.caloriesSeries = Collections.unmodifiableList(new ArrayList<>(caloriesSeries));
            this.caloriesMax = caloriesMax;
            this.durationSeries = Collections.unmodifiableList(new ArrayList<>(durationSeries));
            this.durationMax = durationMax;
            this.hasData = hasData;
            this.average = average;
            this.selected = selected;
        }
    }

    public StatisticsResult buildStatistics(Period period,
                                     Date selectedDate,
                                     List<DailyRecord> records,
                                     List<Float> sleepHalfHourValues,
                                     List<Float> monthHourlyCalories,
                                     List<Float> monthHourlyDuration,
                                     boolean hasData,
                                     float stepGoal) {
        List<Float> stepsSeries = buildStepsSeries(period, selectedDate, records, sleepHalfHourValues);
        List<Float> caloriesSeries;
        List<Float> durationSeries;
        // DAY ignores the caller's hasData and derives it from the half-hour calorie and duration
        // lists, so two empty lists yield false even when a day record exists.
        if (period == Period.DAY) {
            hasData = !monthHourlyCalories.isEmpty() || !monthHourlyDuration.isEmpty();
            caloriesSeries = buildHalfHourSeries(monthHourlyCalories);
            durationSeries = buildHalfHourSeries(monthHourlyDuration);
        } else if (hasData) {
            caloriesSeries = buildDailySeries(period, selectedDate, records, DailyMetric.CALORIES);
            durationSeries = buildDailySeries(period, selectedDate, records, DailyMetric.DURATION);
        } else {
            caloriesSeries = emptySeries(period, selectedDate);
            durationSeries = emptySeries(period, selectedDate);
        }
        DailyRecord selectedRecord = findRecordOn(records, selectedDate);
        // Outside DAY the summary shows the per-day average of records with positive steps, while
        // selectedRecord still carries the exact selected day when one is in the list.
        DailyRecord display = (period == Period.DAY) ? selectedRecord : aggregateAverage(records);

        return new StatisticsResult(
                stepsSeries,
                maxWithHeadroom(stepsSeries, stepGoal),
                caloriesSeries,
                maxWithHeadroom(caloriesSeries, 10f),
                durationSeries,
                maxWithHeadroom(durationSeries, 10f),
                hasData,
                display,
                selectedRecord
        );
    }

    /**
     * For DAY the step chart draws the supplied sleepHalfHourValues list padded to 48 slots; other
     * periods use the steps field of the daily records.
     */
    private List<Float> buildStepsSeries(Period period,
                                         Date selectedDate,
                                         List<DailyRecord> records,
                                         List<Float> sleepHalfHourValues) {
        return period == Period.DAY
                ? buildHalfHourSeries(sleepHalfHourValues)
                : buildDailySeries(period, selectedDate, records, DailyMetric.STEPS);
    }

    /**
     * Zero-filled series sized like the builders' output: 7 for WEEK, 48 for DAY, otherwise the
     * length of the selected month, such as 30 for any April date.
     */
    private List<Float> emptySeries(Period period, Date selectedDate) {
        int days;
        if (period == Period.WEEK) {
            days = 7;
        } else if (period == Period.DAY) {
            days = 48;
        } else {
            days = daysInMonth(selectedDate);
        }
        return new ArrayList<>(Collections.nCopies(days, 0f));
    }

    /**
     * Places each record's metric by calendar field in the default time zone. WEEK uses
     * DAY_OF_WEEK minus 1, so Sunday lands in slot 0 and Saturday in slot 6; other periods use
     * DAY_OF_MONTH minus 1 against the selected month's length. Days without a record stay 0, and
     * when two records map to one slot the later one in the list wins.
     */
    private List<Float> buildDailySeries(Period period,
                                         Date selectedDate,
                                         List<DailyRecord> records,
                                         DailyMetric metric) {
        int expectedEntries;
        if (period == Period.WEEK) {
            expectedEntries = 7;
        } else {
            expectedEntries = daysInMonth(selectedDate);
        }
        float[] series = new float[expectedEntries];
        for (DailyRecord record : records) {
            if (record == null) {
                continue;
            }
            Calendar recordCalendar = Calendar.getInstance();
            recordCalendar.setTime(record.getDate());
            int dayIndex;
            if (period == Period.WEEK) {
                dayIndex = recordCalendar.get(Calendar.DAY_OF_WEEK) - 1;
            } else {
                // Only the day-of-month field is read, so a record's month and year do not change
                // its slot.
                dayIndex = recordCalendar.get(Calendar.DAY_OF_MONTH) - 1;
            }
            // Skips indexes outside the array instead of throwing: a day-31 record against a
            // 30-day month gives index 30 and is dropped.
            if (dayIndex < 0 || dayIndex >= expectedEntries) {
                continue;
            }
            series[dayIndex] = metricValueOf(record, metric);
        }
        List<Float> result = new ArrayList<>(expectedEntries);
        for (float value : series) {
            result.add(value);
        }
        return result;
    }

    /**
     * Averages only records with positive steps, so rest days do not pull the mean down, and
     * returns null when none qualify. Steps and duration use integer division: 1000 and 2001 steps
     * over 2 days give 1500. The result is dated at epoch zero, not at a real day.
     */
    private DailyRecord aggregateAverage(List<DailyRecord> records) {
        int daysWithData = 0;
        int totalSteps = 0;
        float totalCalories = 0f;
        float totalDistance = 0f;
        int totalDuration = 0;

        for (DailyRecord record : records) {
            if (record == null || record.getSteps() <= 0) {
                continue;
            }
            totalSteps += record.getSteps();
            totalCalories += record.getCalories();
            totalDuration += record.getDuration();
            totalDistance += record.getDistance();
            daysWithData++;
        }
        if (daysWithData == 0) {
            return null;
        }
        return new DailyRecord(
                new Date(0L),
                totalSteps / daysWithData,
                totalCalories / daysWithData,
                totalDistance / daysWithData,
                totalDuration / daysWithData
        );
    }

    /**
     * Always returns exactly 48 entries: null or missing positions become 0 and values past index
     * 47 are dropped, so a 10-value list gives those 10 values followed by 38 zeros.
     */
    private List<Float> buildHalfHourSeries(List<Float> values) {
        List<Float> series = new ArrayList<>(48);
        for (int i = 0; i < 48; i++) {
            Float value = i < values.size() ? values.get(i) : null;
            series.add(value != null ? value : 0f);
        }
        return series;
    }

    /**
     * Returns the first non-null record on the target's calendar day, or null when there is none;
     * later records for the same day are ignored.
     */
    private DailyRecord findRecordOn(List<DailyRecord> records, Date targetDate) {
        for (DailyRecord record : records) {
            if (record != null && isSameDay(record.getDate(), targetDate)) {
                return record;
            }
        }
        return null;
    }

    /**
     * getActualMaximum accounts for leap years, so a February date in a leap year gives 29.
     */
    private int daysInMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Compares era, year and day of year in the default time zone, so two instants on the same
     * local day match whatever their time of day.
     */
    private boolean isSameDay(Date first, Date second) {
        Calendar firstCalendar = Calendar.getInstance();
        firstCalendar.setTime(first);
        Calendar secondCalendar = Calendar.getInstance();
        secondCalendar.setTime(second);
        return firstCalendar.get(Calendar.ERA) == secondCalendar.get(Calendar.ERA)
                && firstCalendar.get(Calendar.YEAR) == secondCalendar.get(Calendar.YEAR)
                && firstCalendar.get(Calendar.DAY_OF_YEAR) == secondCalendar.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * STEPS and any unlisted constant both return steps; the int fields widen to float.
     */
    private float metricValueOf(DailyRecord record, DailyMetric metric) {
        switch (metric) {
            case CALORIES:
                return record.getCalories();
            case DURATION:
                return record.getDuration();
            case STEPS:
            default:
                return record.getSteps();
        }
    }

    /**
     * Takes the largest non-null value, never less than the baseline, then adds 10 percent: values
     * up to 12000 with a 10000 goal give about 13200.
     */
    private float maxWithHeadroom(List<Float> values, float baseline) {
        float max = baseline;
        for (Float value : values) {
            if (value != null) {
                max = Math.max(max, value);
            }
        }
        return max * 1.1f;
    }
}
