/*
 * Thin wrapper that exposes TrainingRepository.observeTraining, built over the given data source,
 * under the name getRecords.
 */
package app.stats;

import io.reactivex.Single;

import java.util.Date;

public final class RecordRepository {
    private final TrainingRepository repository;

    public RecordRepository(WeekDataSource weekDataSource) {
        repository = new TrainingRepository(weekDataSource);
    }

    public Single<TrainingRepository.TrainingSummary> getRecords(Date date, long startTime) {
        return repository.observeTraining(date, startTime);
    }
}
