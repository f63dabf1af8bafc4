/*
 * Loads the full reading history from the repository and groups it by day through DayGrouper,
 * wrapped in an RxJava Single.
 */
package app.hrv2;

import java.util.Collections;
import java.util.List;

public final class RecordGroupLoader {

    private final HrvRepository repository;
    private final DayGrouper grouper;

    public RecordGroupLoader(HrvRepository repository, DayGrouper grouper) {
        this.repository = repository;
        this.grouper = grouper;
    }

    private List<HrvDateRange> fetchGroups() {
        List<SingleReading> data = repository.getHistory();
        // A null history is replaced by an empty list, which groupByDay turns into an empty result
        // instead of failing.
        return grouper.groupByDay(data != null ? data : Collections.emptyList());
    }

    public io.reactivex.Single<List<HrvDateRange>> loadGroups() {
        // fromCallable defers the load until subscription, and it runs on whatever scheduler the
        // subscriber chooses.
        return io.reactivex.Single.fromCallable(this::fetchGroups);
    }
}
