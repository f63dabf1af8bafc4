/*
 * Wraps the data source and the grouper in a lazy Single. Nothing is read until something
 * subscribes, and each subscription reads all measurements again and groups them by day, newest
 * day first.
 */
package app.skintemp;

import java.util.List;

public final class SkinTempDayGroupLoader {
    private final SkinTempDataSource dataSource;
    private final SkinTempDayGrouper grouper;

    public SkinTempDayGroupLoader(SkinTempDataSource dataSource, SkinTempDayGrouper grouper) {
        this.dataSource = dataSource;
        this.grouper = grouper;
    }

    public io.reactivex.Single<List<SkinTempDayGroup>> observe() {
        // fromCallable runs loadGroupedDays on the subscribing thread, and any exception from the
        // data source or the grouper reaches subscribers as onError.
        return io.reactivex.Single.fromCallable(this::loadGroupedDays);
    }

    private List<SkinTempDayGroup> loadGroupedDays() {
        return grouper
            .groupByDay(dataSource.getMeasurements());
    }
}
