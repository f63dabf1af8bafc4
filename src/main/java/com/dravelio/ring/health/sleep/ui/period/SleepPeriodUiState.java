/*
 * Holds a snapshot of the sleep period screen with final fields and an unmodifiable copy of the
 * day list, and changes only by producing new copies. Loading and failure clear the days and the
 * average but carry this state's capabilities over under the requested period. Content takes its
 * metrics from the caller and chooses CONTENT or EMPTY from the days. The view model walks it from
 * INITIAL to LOADING, then to CONTENT, EMPTY or ERROR.
 */
package com.dravelio.ring.health.sleep.ui.period;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravelio.ring.health.sleep.domain.period.SleepDaySummary;
import com.dravelio.ring.health.sleep.domain.period.SleepPeriod;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class SleepPeriodUiState {
    @NonNull
    private final SleepPeriodStatus status;
    /**
     * Kept as epoch millis rather than a Date so the state holds no mutable date, and
     * getSelectedDate rebuilds a fresh Date on each call.
     */
    private final long selectedDateMillis;
    @NonNull
    private final List<SleepDaySummary> days;
    @NonNull
    private final SleepPeriodMetricsUiState periodMetrics;
    private final int averagePrimaryAsleepMinutes;
    @Nullable
    private final Throwable error;

    private SleepPeriodUiState(
            @NonNull SleepPeriodStatus status,
            long selectedDateMillis,
            @NonNull List<SleepDaySummary> days,
            @NonNull SleepPeriodMetricsUiState periodMetrics,
            int averagePrimaryAsleepMinutes,
            @Nullable Throwable error
    ) {
        this.status = status;
        this.selectedDateMillis = selectedDateMillis;
        // Copying before wrapping means later changes to the caller's list cannot alter this
        // state; null entries are copied as they are.
        this.days = Collections.unmodifiableList(new ArrayList<>(days));
        this.periodMetrics = periodMetrics;
        this.averagePrimaryAsleepMinutes = averagePrimaryAsleepMinutes;
        this.error = error;
    }

    /**
     * Defaults to a week period with empty capabilities, a zero selected date and no error, before
     * any load has run.
     */
    public static SleepPeriodUiState initial() {
        return new SleepPeriodUiState(
                SleepPeriodStatus.INITIAL,
                0L,
                Collections.emptyList(),
                SleepPeriodMetricsUiState.initial(SleepPeriod.WEEK),
                0,
                null
        );
    }

    /**
     * Swaps in the requested period but keeps this state's capabilities, so flags such as Gomore
     * support stay steady while a load is pending or after it fails.
     */
    private SleepPeriodMetricsUiState preserveMetrics(@NonNull SleepPeriod period) {
        return new SleepPeriodMetricsUiState(period, periodMetrics.getCapabilities());
    }

    public SleepPeriodUiState content(
            @NonNull Date selectedDate,
            @NonNull List<SleepDaySummary> days,
            int averagePrimaryAsleepMinutes,
            @NonNull SleepPeriodMetricsUiState periodMetrics
    ) {
        // One day with data is enough for CONTENT, and null entries are skipped. For example,
        // three summaries where only the last reports hasData give CONTENT, while an empty list or
        // all-false days give EMPTY, yet the days and the average are still stored.
        boolean hasData = false;
        for (SleepDaySummary day : days) {
            if (day != null && day.hasData()) {
                hasData = true;
                break;
            }
        }
        return new SleepPeriodUiState(
                hasData ? SleepPeriodStatus.CONTENT : SleepPeriodStatus.EMPTY,
                selectedDate.getTime(),
                days,
                periodMetrics,
                averagePrimaryAsleepMinutes,
                null
        );
    }

    /**
     * Keeps the throwable for rendering next to the requested date and period, while days and
     * average reset just as in loading.
     */
    public SleepPeriodUiState failure(
            @NonNull Date selectedDate,
            @NonNull SleepPeriod period,
            @NonNull Throwable error
    ) {
        return new SleepPeriodUiState(
                SleepPeriodStatus.ERROR,
                selectedDate.getTime(),
                Collections.emptyList(),
                preserveMetrics(period),
                0,
                error
        );
    }

    public int getAveragePrimaryAsleepMinutes() {
        return averagePrimaryAsleepMinutes;
    }

    @NonNull
    public List<SleepDaySummary> getDays() {
        return days;
    }

    @Nullable
    public Throwable getError() {
        return error;
    }

    @NonNull
    public SleepPeriodMetricsUiState getPeriodMetrics() {
        return periodMetrics;
    }

    @NonNull
    public Date getSelectedDate() {
        return new Date(selectedDateMillis);
    }

    @NonNull
    public SleepPeriodStatus getStatus() {
        return status;
    }

    public boolean isGomoreSupported() {
        return periodMetrics.isGomoreSupported();
    }

    /**
     * Clears the days and sets the average to 0, so figures from the previous period do not show
     * under LOADING.
     */
    public SleepPeriodUiState loading(@NonNull Date selectedDate, @NonNull SleepPeriod period) {
        return new SleepPeriodUiState(
                SleepPeriodStatus.LOADING,
                selectedDate.getTime(),
                Collections.emptyList(),
                preserveMetrics(period),
                0,
                null
        );
    }
}
