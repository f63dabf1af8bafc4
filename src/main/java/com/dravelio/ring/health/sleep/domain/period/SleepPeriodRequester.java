/*
 * Turns a SleepPeriodRequest into a SleepPeriodResult by asking the repository for a week or month
 * of day summaries plus the metrics capabilities.
 */
package com.dravelio.ring.health.sleep.domain.period;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravelio.frame.mvvm.BaseUiState;
import com.dravelio.ring.health.sleep.domain.SleepStatisticsRepository;

import io.reactivex.Single;

import java.util.List;

public final class SleepPeriodRequester extends BaseUiState<SleepPeriodRequest, SleepPeriodResult> {
    @NonNull
    private final SleepStatisticsRepository repository;

    public SleepPeriodRequester(@NonNull SleepStatisticsRepository repository) {
        this.repository = repository;
    }

    @NonNull
    @Override
    public Single<SleepPeriodResult> execute(@Nullable SleepPeriodRequest request) {
        // Nothing runs until the Single is subscribed; a null request or any repository exception
        // reaches the subscriber as an error rather than being thrown here.
        return Single.fromCallable(() -> {
            if (request == null) {
                throw new IllegalArgumentException("SleepPeriodRequest must not be null");
            }
            // Every period other than WEEK, that is MONTH, takes the month branch.
            List<SleepDaySummary> days = request.getPeriod() == SleepPeriod.WEEK
                    ? repository.getWeekSleep(request.getSelectedDate())
                    : repository.getMonthSleep(request.getSelectedDate());
            return new SleepPeriodResult(days, repository.getMetricsCapabilities());
        });
    }
}
