package app.stats;

import io.reactivex.s_2;

public final class DeviceDateRepository {
    private final WeekDataSource dataSource;

    public DeviceDateRepository(WeekDataSource weekDataSource) {
        dataSource = weekDataSource;
    }

    /**
     * Passes getRecords to s_2.h. No date is computed here.
     */
    public s_2 observeDeviceDate() {
        return s_2.h(dataSource::getRecords);
    }
}
