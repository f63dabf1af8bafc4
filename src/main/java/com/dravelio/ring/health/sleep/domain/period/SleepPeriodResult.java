/*
 * Bundles the day summaries of a week or month with the capabilities that shaped them, and derives
 * the average primary sleep from those days.
 */
package com.dravelio.ring.health.sleep.domain.period;

import androidx.annotation.NonNull;

import com.dravelio.ring.health.sleep.domain.model.SleepMetricsCapabilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SleepPeriodResult {
    @NonNull
    private final List<SleepDaySummary> days;
    @NonNull
    private final SleepMetricsCapabilities capabilities;

    public SleepPeriodResult(@NonNull List<SleepDaySummary> days,
                             @NonNull SleepMetricsCapabilities capabilities) {
        // Copies the list and wraps it read-only, so later changes to the caller's list are not
        // seen.
        this.days = Collections.unmodifiableList(new ArrayList<>(days));
        this.capabilities = capabilities;
    }

    /**
     * Averages only non-null days with positive primary asleep minutes and truncates: 420, 0 and
     * 391 give 811 / 2 = 405; with no such day it returns 0.
     */
    public int getAveragePrimaryAsleepMinutes() {
        int sum = 0;
        int days = 0;
        for (SleepDaySummary day : this.days) {
            if (day != null && day.getPrimaryAsleepMinutes() > 0) {
                sum += day.getPrimaryAsleepMinutes();
                days++;
            }
        }
        return days == 0 ? 0 : sum / days;
    }

    @NonNull
    public SleepMetricsCapabilities getCapabilities() {
        return capabilities;
    }

    @NonNull
    public List<SleepDaySummary> getDays() {
        return days;
    }

    public boolean isGomoreSupported() {
        return capabilities.isGomoreSupported();
    }
}
