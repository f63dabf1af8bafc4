package com.dravelio.ring.health.hrv.domain;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.hrv2.ChartPoint;
import app.hrv2.SingleReading;

/**
 * One day of HRV as the statistics pages show it: the day's timed samples, its single
 * measurements, its average against the seven-day trend, and the latest reading. Built by
 * HrvDaySummaryCalculator; immutable.
 */
public final class HrvDaySummary {

    /**
     * How the day's average stands against the trend average; NONE when either is missing.
     */
    public enum Comparison {
        HIGHER,
        LOWER,
        EQUAL,
        NONE
    }

    private final Date referenceDate;
    private final float average;
    private final float maxValue;
    private final float minValue;
    private final List<Float> values;
    private final int intervalMinutes;
    private final List<SingleReading> topSessions;
    private final List<ChartPoint> trend;
    private final float trendAverage;
    private final Comparison comparison;
    private final int difference;
    private final int latestValue;
    @Nullable
    private final Date latestTime;

    HrvDaySummary(Date referenceDate, float average, float maxValue, float minValue, List<Float> values,
                  int intervalMinutes, List<SingleReading> topSessions, List<ChartPoint> trend,
                  float trendAverage, Comparison comparison, int difference, int latestValue,
                  @Nullable Date latestTime) {
        this.referenceDate = new Date(referenceDate.getTime());
        this.average = average;
        this.maxValue = maxValue;
        this.minValue = minValue;
        this.values = Collections.unmodifiableList(new ArrayList<>(values));
        this.intervalMinutes = intervalMinutes;
        this.topSessions = Collections.unmodifiableList(new ArrayList<>(topSessions));
        this.trend = Collections.unmodifiableList(new ArrayList<>(trend));
        this.trendAverage = trendAverage;
        this.comparison = comparison;
        this.difference = difference;
        this.latestValue = latestValue;
        this.latestTime = latestTime == null ? null : new Date(latestTime.getTime());
    }

    /**
     * The selected day's average HRV; 0 when the day has none.
     */
    public float getAverage() {
        return average;
    }

    /**
     * The selected day, which the trend ends on.
     */
    public Date getReferenceDate() {
        return new Date(referenceDate.getTime());
    }

    public float getMaxValue() {
        return maxValue;
    }

    public float getMinValue() {
        return minValue;
    }

    /**
     * The day's timed samples, one per interval from midnight; 0 where there is none.
     */
    public List<Float> getValues() {
        return values;
    }

    public int getIntervalMinutes() {
        return intervalMinutes;
    }

    /**
     * The day's single measurements, newest first.
     */
    public List<SingleReading> getTopSessions() {
        return topSessions;
    }

    /**
     * Seven daily averages, six days before the selected day and the day itself; null where a
     * day has none.
     */
    public List<ChartPoint> getTrend() {
        return trend;
    }

    public float getTrendAverage() {
        return trendAverage;
    }

    public Comparison getComparison() {
        return comparison;
    }

    /**
     * Distance between the rounded day average and the rounded trend average.
     */
    public int getDifference() {
        return difference;
    }

    /**
     * The latest reading of the day, timed or single; 0 when there is none.
     */
    public int getLatestValue() {
        return latestValue;
    }

    @Nullable
    public Date getLatestTime() {
        return latestTime == null ? null : new Date(latestTime.getTime());
    }

    /**
     * Time of day of sample slot index, e.g. slot 3 at 30 minutes gives "01:30".
     */
    public String formatTime(int index) {
        int minutes = Math.max(0, index) * intervalMinutes;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(referenceDate);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.add(Calendar.MINUTE, minutes);
        return String.format(Locale.US, "%02d:%02d",
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
    }
}
