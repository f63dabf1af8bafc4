/*
 * Computes the day-average summary from every record the data source returns, deferred through
 * Single.fromCallable so the read and the aggregation run on subscription, again for each
 * subscriber.
 */
package app.stats;

import io.reactivex.Single;

public final class AverageRepository {
    private final WeekDataSource dataSource;
    private final AverageCalculator calculator;

    public AverageRepository(WeekDataSource weekDataSource, AverageCalculator averageCalculator) {
        dataSource = weekDataSource;
        calculator = averageCalculator;
    }

    private AverageSummary computeAverage() {
        return calculator.aggregate(dataSource.getRecords());
    }

    public Single<AverageSummary> observeAverage() {
        AverageRepository averageRepository = this;
        return Single.fromCallable(() -> averageRepository.computeAverage());
    }
}
