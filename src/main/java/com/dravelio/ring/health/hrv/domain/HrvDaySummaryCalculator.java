/*
 * Filters the single measurements to valid ones on the same calendar day as date, newest first.
 * The day's average, max and min come from the timed summary when its average is valid, else from
 * those measurements. A seven-point trend ending on date is built from recentSummaries, with its
 * last point the day's own average. The trend's non-null points are averaged, and the rounded day
 * and trend averages are compared. Finally the latest reading is picked between the timed and
 * single sources. The class holds no state, so summarize can be called repeatedly.
 */
package com.dravelio.ring.health.hrv.domain;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.hrv2.ChartPoint;
import app.hrv2.DaySummary;
import app.hrv2.HrvTimedValue;
import app.hrv2.SingleReading;

/**
 * Builds an HrvDaySummary from the day's timed summary, its single measurements and the daily
 * summaries before it. A value counts only in the open range 0 to 1500, as everywhere in HRV.
 */
public final class HrvDaySummaryCalculator {

    private static final int TREND_DAYS = 7;

    public HrvDaySummary summarize(Date date, @Nullable DaySummary daySummary,
                                   @Nullable List<SingleReading> singleReadings,
                                   @Nullable List<DaySummary> recentSummaries) {
        // Null readings, values outside the open range 0 to 1500 and readings from other days are
        // dropped.
        List<SingleReading> sessions = new ArrayList<>();
        if (singleReadings != null) {
            for (SingleReading reading : singleReadings) {
                if (reading != null && isValid(reading.getValue()) && isSameDay(date, reading.getTime())) {
                    sessions.add(reading);
                }
            }
        }
        // Descending time order puts the newest reading at index 0, which the latest-reading step
        // relies on.
        sessions.sort((left, right) -> right.getTime().compareTo(left.getTime()));

        // The timed summary gives the day's figures; without one they come from single readings.
        float average = 0f;
        float max = 0f;
        float min = 0f;
        // Max and min fall back to 0 independently when invalid, while a valid average is kept.
        if (daySummary != null && isValid(daySummary.getAverage())) {
            average = daySummary.getAverage();
            max = isValid(daySummary.getMax()) ? daySummary.getMax() : 0f;
            min = isValid(daySummary.getMin()) ? daySummary.getMin() : 0f;
        } else if (!sessions.isEmpty()) {
            float sum = 0f;
            // Float.MIN_VALUE is the smallest positive float, which works as a start because every
            // kept value is above 0. For example, 40 and 60 give sum 100, average 50, max 60 and
            // min 40.
            max = Float.MIN_VALUE;
            min = Float.MAX_VALUE;
            for (SingleReading reading : sessions) {
                sum += reading.getValue();
                max = Math.max(max, reading.getValue());
                min = Math.min(min, reading.getValue());
            }
            average = sum / sessions.size();
        }

        List<ChartPoint> trend = new ArrayList<>(TREND_DAYS);
        float trendSum = 0f;
        int trendCount = 0;
        // Offsets 6 down to 0 give days date-6 through date, oldest first. For example, 50 on date
        // and 40 on date-2, with the rest missing, give trendSum 90, trendCount 2 and trendAverage
        // 45.
        for (int offset = TREND_DAYS - 1; offset >= 0; offset--) {
            Date day = addDays(date, -offset);
            Float value = offset == 0
                    ? (isValid(average) ? average : null)
                    : findAverage(recentSummaries, day);
            trend.add(new ChartPoint(day, value));
            if (value != null) {
                trendSum += value;
                trendCount++;
            }
        }
        // Zero when no day has data, which then forces NONE.
        float trendAverage = trendCount == 0 ? 0f : trendSum / trendCount;

        // The comparison and difference use rounded values: 50.4 against 49.6 rounds to 50 and 50,
        // giving EQUAL and difference 0.
        int roundedAverage = Math.round(average);
        int roundedTrend = Math.round(trendAverage);
        HrvDaySummary.Comparison comparison;
        // An average of 0 means the day has no data, and a trend of 0 means no day does; either
        // gives NONE.
        if (roundedAverage <= 0 || roundedTrend <= 0) {
            comparison = HrvDaySummary.Comparison.NONE;
        } else if (roundedAverage > roundedTrend) {
            comparison = HrvDaySummary.Comparison.HIGHER;
        } else if (roundedAverage < roundedTrend) {
            comparison = HrvDaySummary.Comparison.LOWER;
        } else {
            comparison = HrvDaySummary.Comparison.EQUAL;
        }

        // The latest reading is the later of the last valid timed slot and the newest single
        // measurement; on equal times the single measurement wins.
        int latestValue = 0;
        Date latestTime = null;
        HrvTimedValue timed = daySummary == null ? null : daySummary.findLastValidReading();
        // A timed reading dated on another calendar day is ignored.
        if (timed != null && isSameDay(date, timed.getTime())) {
            latestValue = timed.getValue();
            latestTime = timed.getTime();
        }
        // Using !after means a single measurement at the same time as the timed one replaces it.
        if (!sessions.isEmpty() && (latestTime == null || !latestTime.after(sessions.get(0).getTime()))) {
            latestValue = sessions.get(0).getValue();
            latestTime = sessions.get(0).getTime();
        }

        // Without a timed summary, values are empty and the interval defaults to 30 minutes.
        return new HrvDaySummary(
                date,
                average,
                max,
                min,
                daySummary == null ? new ArrayList<>() : daySummary.getValues(),
                daySummary == null ? 30 : daySummary.getInterval(),
                sessions,
                trend,
                trendAverage,
                comparison,
                Math.abs(roundedAverage - roundedTrend),
                latestValue,
                latestTime
        );
    }

    /**
     * The first summary for the day with a valid average wins; later duplicates are not looked at.
     */
    @Nullable
    private static Float findAverage(@Nullable List<DaySummary> summaries, Date day) {
        if (summaries == null) {
            return null;
        }
        for (DaySummary summary : summaries) {
            if (summary != null && isSameDay(day, summary.getDate()) && isValid(summary.getAverage())) {
                return summary.getAverage();
            }
        }
        return null;
    }

    private static boolean isValid(float value) {
        // Both ends are excluded, so 0 and 1500 are invalid.
        return value > 0f && value < 1500f;
    }

    /**
     * DAY_OF_YEAR arithmetic on Calendar rolls across months and years; January 1 minus one day
     * gives December 31 of the year before.
     */
    private static Date addDays(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_YEAR, days);
        return calendar.getTime();
    }

    /**
     * Compares year and day of year in the default time zone, ignoring time of day.
     */
    private static boolean isSameDay(Date first, Date second) {
        Calendar left = Calendar.getInstance();
        Calendar right = Calendar.getInstance();
        left.setTime(first);
        right.setTime(second);
        return left.get(Calendar.YEAR) == right.get(Calendar.YEAR)
                && left.get(Calendar.DAY_OF_YEAR) == right.get(Calendar.DAY_OF_YEAR);
    }
}
