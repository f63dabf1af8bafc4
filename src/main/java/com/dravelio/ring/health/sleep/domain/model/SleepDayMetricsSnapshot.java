/*
 * Holds one day's sleep records as read-only copies: all records, long sleeps, naps, and one
 * record list per recent day. The constructor turns each null input into an empty list, so every
 * getter returns a non-null list. The primary sleep is not stored; each call recomputes it from
 * the long sleeps through SleepRecordCalculator.longestWhole.
 */
package com.dravelio.ring.health.sleep.domain.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravelio.ring.health.sleep.domain.calculator.SleepRecordCalculator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SleepDayMetricsSnapshot {
    @NonNull
    private final List<SleepRecord> all;
    @NonNull
    private final List<SleepRecord> longSleep;
    @NonNull
    private final List<SleepRecord> naps;
    @NonNull
    private final List<List<SleepRecord>> recentDays;

    public SleepDayMetricsSnapshot(@Nullable List<SleepRecord> all,
                                   @Nullable List<SleepRecord> longSleep,
                                   @Nullable List<SleepRecord> naps,
                                   @Nullable List<List<SleepRecord>> recentDays) {
        this.all = immutable(all);
        this.longSleep = immutable(longSleep);
        this.naps = immutable(naps);
        this.recentDays = immutableNested(recentDays);
    }

    @NonNull
    private static List<SleepRecord> immutable(@Nullable List<SleepRecord> source) {
        // Copies before wrapping, so later changes to the caller's list do not show through here.
        return Collections.unmodifiableList(new ArrayList<>(source == null ? Collections.emptyList() : source));
    }

    @NonNull
    private static List<List<SleepRecord>> immutableNested(@Nullable List<List<SleepRecord>> source) {
        List<List<SleepRecord>> copy = new ArrayList<>();
        // A null outer list gives an empty list, and a null day inside it becomes an empty day
        // list, so the number of days is kept.
        if (source != null) {
            for (List<SleepRecord> day : source) {
                copy.add(immutable(day));
            }
        }
        return Collections.unmodifiableList(copy);
    }

    @NonNull
    public List<SleepRecord> getAll() {
        return all;
    }

    @NonNull
    public List<SleepRecord> getLongSleep() {
        return longSleep;
    }

    @NonNull
    public List<SleepRecord> getNaps() {
        return naps;
    }

    /**
     * Null when no whole-night record has positive in-bed time and the long sleeps do not hold
     * exactly one record.
     */
    @Nullable
    public SleepRecord getPrimarySleep() {
        return SleepRecordCalculator.longestWhole(longSleep);
    }

    @NonNull
    public List<List<SleepRecord>> getRecentDays() {
        return recentDays;
    }

    /**
     * recentDays is not checked, so a snapshot holding only history still counts as empty.
     */
    public boolean isEmpty() {
        return all.isEmpty() && longSleep.isEmpty() && naps.isEmpty();
    }
}
