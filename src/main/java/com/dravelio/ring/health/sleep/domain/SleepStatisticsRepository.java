/*
 * Declares the sleep statistics queries the domain layer needs: first sleep date, capability
 * flags, per-day week and month summaries, and GoMore support.
 */
package com.dravelio.ring.health.sleep.domain;

import androidx.annotation.NonNull;

import com.dravelio.ring.health.sleep.domain.model.SleepMetricsCapabilities;
import com.dravelio.ring.health.sleep.domain.period.SleepDaySummary;

import java.util.Date;
import java.util.List;

public interface SleepStatisticsRepository {
    /**
     * Implementations must return a date even when no sleep is stored, as the annotation requires.
     */
    @NonNull
    Date getFirstSleepDate();

    @NonNull
    SleepMetricsCapabilities getMetricsCapabilities();

    @NonNull
    List<SleepDaySummary> getMonthSleep(@NonNull Date date);

    @NonNull
    List<SleepDaySummary> getWeekSleep(@NonNull Date date);

    boolean isGomoreSupported();
}
