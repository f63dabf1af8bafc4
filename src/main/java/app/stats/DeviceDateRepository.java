package app.stats;

import io.reactivex.Single;

public final class DeviceDateRepository {
    private final WeekDataSource dataSource;

    public DeviceDateRepository(WeekDataSource weekDataSource) {
        dataSource = weekDataSource;
    }

    /**
     * Passes getRecords to Single.fromCallable. No date is computed here.
     */
    public Single<java.util.List<TimedSample>> observeDeviceDate() {
        return Single.fromCallable(dataSource::getRecords);
    }
}
