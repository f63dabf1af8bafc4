/*
 * Holds one day's sleep totals for week and month views: minutes per stage, nap minutes, the
 * primary sleep's asleep minutes and optional fall-asleep and wake-up clock minutes. The date is
 * kept as epoch milliseconds so the object cannot be changed through a shared Date.
 */
package com.dravelio.ring.health.sleep.domain.period;

import androidx.annotation.Nullable;

import java.util.Date;

public final class SleepDaySummary {
    /**
     * Marks a missing clock value; Integer.MIN_VALUE lies far outside any minute of the day, so
     * callers can tell it from a real value such as 0 for midnight.
     */
    public static final int NO_CLOCK = Integer.MIN_VALUE;

    private final long dateMillis;
    private final boolean hasData;
    private final int deepMinutes;
    private final int lightMinutes;
    private final int remMinutes;
    private final int awakeMinutes;
    private final int napMinutes;
    private final int primaryAsleepMinutes;
    private final int fallAsleepMinuteOfDay;
    private final int wakeUpMinuteOfDay;

    /**
     * Form for days without clock values; it fills both clock fields with NO_CLOCK.
     */
    public SleepDaySummary(@Nullable Date date,
                           boolean hasData,
                           int deepMinutes,
                           int lightMinutes,
                           int remMinutes,
                           int awakeMinutes,
                           int napMinutes,
                           int primaryAsleepMinutes) {
        this(date, hasData, deepMinutes, lightMinutes, remMinutes, awakeMinutes, napMinutes, primaryAsleepMinutes,
                NO_CLOCK, NO_CLOCK);
    }

    public SleepDaySummary(@Nullable Date date,
                           boolean hasData,
                           int deepMinutes,
                           int lightMinutes,
                           int remMinutes,
                           int awakeMinutes,
                           int napMinutes,
                           int primaryAsleepMinutes,
                           int fallAsleepMinuteOfDay,
                           int wakeUpMinuteOfDay) {
        // A null date is stored as 0, which getDate turns back into null.
        this.dateMillis = date == null ? 0L : date.getTime();
        this.hasData = hasData;
        this.deepMinutes = deepMinutes;
        this.lightMinutes = lightMinutes;
        this.remMinutes = remMinutes;
        this.awakeMinutes = awakeMinutes;
        this.napMinutes = napMinutes;
        this.primaryAsleepMinutes = primaryAsleepMinutes;
        this.fallAsleepMinuteOfDay = fallAsleepMinuteOfDay;
        this.wakeUpMinuteOfDay = wakeUpMinuteOfDay;
    }

    /**
     * A day with no data: hasData false, every minute count 0, no date and both clocks set to
     * NO_CLOCK.
     */
    public static SleepDaySummary empty() {
        return new SleepDaySummary(null, false, 0, 0, 0, 0, 0, 0, NO_CLOCK, NO_CLOCK);
    }

    public int getAwakeMinutes() {
        return awakeMinutes;
    }

    @Nullable
    public Date getDate() {
        return dateMillis == 0L ? null : new Date(dateMillis);
    }

    public int getDeepMinutes() {
        return deepMinutes;
    }

    public int getFallAsleepMinuteOfDay() {
        return fallAsleepMinuteOfDay;
    }

    public int getLightMinutes() {
        return lightMinutes;
    }

    public int getNapMinutes() {
        return napMinutes;
    }

    public int getPrimaryAsleepMinutes() {
        return primaryAsleepMinutes;
    }

    public int getRemMinutes() {
        return remMinutes;
    }

    /**
     * Adds every stage, awake and nap count, so 80 deep, 210 light, 70 REM, 25 awake and 30 nap
     * give 415; primaryAsleepMinutes is a separate figure and is not added.
     */
    public int getTotalMinutes() {
        return deepMinutes + lightMinutes + remMinutes + awakeMinutes + napMinutes;
    }

    public int getWakeUpMinuteOfDay() {
        return wakeUpMinuteOfDay;
    }

    public boolean hasData() {
        return hasData;
    }
}
