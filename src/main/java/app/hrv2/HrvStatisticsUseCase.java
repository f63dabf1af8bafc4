/*
 * Runs the HRV statistics query as a BaseUiState. execute checks the request; then, on
 * subscription, the period's summaries are read from HrvRepository and passed with the period and
 * date to HrvStatisticsCalculator. The result carries the request's date and period beside the
 * computed statistics.
 */
package app.hrv2;

import androidx.annotation.Nullable;

import com.dravelio.frame.mvvm.BaseUiState;
import com.dravelio.ring.health.hrv.domain.HrvData;

import io.reactivex.Single;

import java.util.Date;
import java.util.List;

public final class HrvStatisticsUseCase extends BaseUiState<HrvStatisticsUseCase.StatisticsRequest, HrvStatisticsUseCase.StatisticsResult> {
    private final HrvRepository repository;
    private final HrvStatisticsCalculator calculator;

    public HrvStatisticsUseCase(HrvRepository repository, HrvStatisticsCalculator calculator) {
        this.repository = repository;
        this.calculator = calculator;
    }

    /**
     * A missing request, date or period returns Single.error with an IllegalArgumentException, and the
     * repository is not read.
     */
    @Override
    public Single<StatisticsResult> execute(@Nullable StatisticsRequest input) {
        if (input == null || input.getDate() == null || input.getPeriod() == null) {
            return Single.error(new IllegalArgumentException("HRV statistics params are required"));
        }
        // fromCallable defers the repository read and the calculation until subscription, and an
        // exception thrown there reaches the subscriber as an error.
        return Single.fromCallable(() -> computeStatistics(input));
    }

    private StatisticsResult computeStatistics(StatisticsRequest request) {
        // Each getDate call returns a new copy, so the repository and calculator get separate Date
        // objects that cannot alter the request.
        List<DaySummary> summaries = repository.getSummaries(request.getDate(), request.getPeriod());
        HrvStatisticsCalculator.HrvStatistics statistics = calculator.buildStatistics(
                request.getPeriod(),
                request.getDate(),
                summaries
        );
        return new StatisticsResult(request.getDate(), request.getPeriod(), statistics);
    }

    /**
     * The date is copied in the constructor and on every read, so the request stays fixed after
     * creation; it must be non-null at construction.
     */
    public static final class StatisticsRequest {
        private final Date date;
        private final HrvData.Period period;

        public StatisticsRequest(Date date, HrvData.Period period) {
            this.date = new Date(date.getTime());
            this.period = period;
        }

        public Date getDate() {
            return new Date(date.getTime());
        }

        public HrvData.Period getPeriod() {
            return period;
        }
    }

    public static final class StatisticsResult {
        private final Date date;
        private final HrvData.Period period;
        private final HrvStatisticsCalculator.HrvStatistics statistics;

        /**
         * The date is copied again here, so the result does not share a Date with the request.
         */
        StatisticsResult(Date date, HrvData.Period period, HrvStatisticsCalculator.HrvStatistics statistics) {
            this.date = new Date(date.getTime());
            this.period = period;
            this.statistics = statistics;
        }

        public HrvStatisticsCalculator.HrvStatistics getStatistics() {
            return statistics;
        }
    }
}
