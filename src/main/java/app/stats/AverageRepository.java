package app.stats;

import io.reactivex.s_2;

public final class AverageRepository {
    private final WeekDataSource dataSource;
    private final AverageCalculator calculator;

    public AverageRepository(WeekDataSource weekDataSource, AverageCalculator averageCalculator) {
        dataSource = weekDataSource;
        calculator = averageCalculator;
    }

    /**
     * Reads the data source on every call. Nothing is cached here.
     */
    private AverageSummary computeAverage() {
        return calculator.aggregate(dataSource.getRecords());
    }

    public s_2 observeAverage() {
        AverageRepository averageRepository = this;
        return s_2.h(() -> averageRepository.computeAverage());
    }
}
