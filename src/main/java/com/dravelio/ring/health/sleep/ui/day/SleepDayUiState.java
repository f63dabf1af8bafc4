/*
 * Holds an immutable snapshot of one day's sleep for the UI, built only through four static
 * factories that each fix the status. The initial, loading and error factories carry no sleep
 * data: zero minutes, -1 for yesterday's time in bed and an empty segment list. The content
 * factory picks CONTENT or EMPTY depending on whether any sleep figure is present. The date is
 * kept as epoch milliseconds, and the segment list is copied on construction, so later changes to
 * caller objects do not reach the state.
 */
package com.dravelio.ring.health.sleep.ui.day;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.sleep.SleepSegment;

public final class SleepDayUiState {

    @NonNull
    private final SleepDayStatus status;
    /**
     * Zero only in the initial state, so getDate there returns the epoch instead of a real day.
     */
    private final long dateMillis;
    private final int totalSleepMinutes;
    private final int primarySleepMinutes;
    private final int primaryTimeInBedMinutes;
    /**
     * Set to -1 by every factory except content, which keeps it apart from a genuine zero minutes.
     */
    private final int yesterdayPrimaryTimeInBedMinutes;
    private final int napMinutes;
    @NonNull
    private final List<SleepSegment> segments;
    @Nullable
    private final Throwable error;

    private SleepDayUiState(
        @NonNull SleepDayStatus status,
        long dateMillis,
        int totalSleepMinutes,
        int primarySleepMinutes,
        int primaryTimeInBedMinutes,
        int yesterdayPrimaryTimeInBedMinutes,
        int napMinutes,
        @NonNull List<SleepSegment> segments,
        @Nullable Throwable error
    ) {
        this.status = status;
        this.dateMillis = dateMillis;
        this.totalSleepMinutes = totalSleepMinutes;
        this.primarySleepMinutes = primarySleepMinutes;
        this.primaryTimeInBedMinutes = primaryTimeInBedMinutes;
        this.yesterdayPrimaryTimeInBedMinutes = yesterdayPrimaryTimeInBedMinutes;
        this.napMinutes = napMinutes;
        // Copies before wrapping, so later edits to the caller's list do not show through. A null
        // list throws here.
        this.segments = Collections.unmodifiableList(new ArrayList<>(segments));
        this.error = error;
    }

    @NonNull
    public static SleepDayUiState initial() {
        return new SleepDayUiState(
            SleepDayStatus.INITIAL,
            0L,
            0,
            0,
            0,
            -1,
            0,
            Collections.emptyList(),
            null
        );
    }

    @NonNull
    public static SleepDayUiState loading(@NonNull Date date) {
        return new SleepDayUiState(
            SleepDayStatus.LOADING,
            date.getTime(),
            0,
            0,
            0,
            -1,
            0,
            Collections.emptyList(),
            null
        );
    }

    @NonNull
    public static SleepDayUiState content(
        @NonNull Date date,
        int totalSleepMinutes,
        int primarySleepMinutes,
        int primaryTimeInBedMinutes,
        int yesterdayPrimaryTimeInBedMinutes,
        int napMinutes,
        @NonNull List<SleepSegment> segments
    ) {
        // Yesterday's time in bed is left out of the check. For example, all zeros, no segments
        // and a yesterday value of 420 resolve to EMPTY, not CONTENT.
        boolean hasSleepData = totalSleepMinutes > 0
            || primarySleepMinutes > 0
            || primaryTimeInBedMinutes > 0
            || napMinutes > 0
            || !segments.isEmpty();
        return new SleepDayUiState(
            hasSleepData ? SleepDayStatus.CONTENT : SleepDayStatus.EMPTY,
            date.getTime(),
            totalSleepMinutes,
            primarySleepMinutes,
            primaryTimeInBedMinutes,
            yesterdayPrimaryTimeInBedMinutes,
            napMinutes,
            segments,
            null
        );
    }

    @NonNull
    public static SleepDayUiState error(@NonNull Date date, @NonNull Throwable error) {
        return new SleepDayUiState(
            SleepDayStatus.ERROR,
            date.getTime(),
            0,
            0,
            0,
            -1,
            0,
            Collections.emptyList(),
            error
        );
    }

    @NonNull
    public Date getDate() {
        // Builds a new Date on each call because Date is mutable and the state must not be changed
        // through it.
        return new Date(dateMillis);
    }

    @NonNull
    public SleepDayStatus getStatus() {
        return status;
    }

    public int getTotalSleepMinutes() {
        return totalSleepMinutes;
    }

    public int getPrimarySleepMinutes() {
        return primarySleepMinutes;
    }

    public int getPrimaryTimeInBedMinutes() {
        return primaryTimeInBedMinutes;
    }

    public int getYesterdayPrimaryTimeInBedMinutes() {
        return yesterdayPrimaryTimeInBedMinutes;
    }

    public int getNapMinutes() {
        return napMinutes;
    }

    @NonNull
    public List<SleepSegment> getSegments() {
        return segments;
    }

    /**
     * Returns the same unmodifiable list as getSegments.
     */
    @NonNull
    public List<SleepSegment> getSleepSegmentList() {
        return segments;
    }

    @Nullable
    public Throwable getError() {
        return error;
    }
}
