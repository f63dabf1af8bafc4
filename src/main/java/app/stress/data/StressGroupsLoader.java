/*
 * Wraps a synchronous read-and-group step in an Observable. fromCallable defers the work until
 * subscription and runs it again for each subscriber, emitting one list and then completing.
 * Failures arrive through onError.
 */
package app.stress.data;

import io.reactivex.Observable;

import java.util.List;

public final class StressGroupsLoader {
    private final StressDataSource dataSource;
    private final StressGrouper grouper;

    public StressGroupsLoader(StressDataSource dataSource, StressGrouper grouper) {
        this.dataSource = dataSource;
        this.grouper = grouper;
    }

    public Observable<List<DailyStressGroup>> observeGroups() {
        return Observable.fromCallable(this::loadGroups);
    }

    private List<DailyStressGroup> loadGroups() {
        return grouper.groupByDay(dataSource.getReadings());
    }
}
