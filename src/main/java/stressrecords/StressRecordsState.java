package stressrecords;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Immutable state of the stress records screen: the records grouped by day.
 */
public final class StressRecordsState {
    private final List records;
    private final boolean loading;

    private StressRecordsState(List records, boolean loading) {
        this.records = records == null ? Collections.emptyList() : Collections.unmodifiableList(new ArrayList<>(records));
        this.loading = loading;
    }

    public static StressRecordsState initial() {
        return new StressRecordsState(null, false);
    }

    public StressRecordsState loading() {
        return new StressRecordsState(records, true);
    }

    public StressRecordsState withRecords(List records) {
        return new StressRecordsState(records, false);
    }

    /**
     * A failed load keeps the records shown; the error goes out as an effect.
     */
    public StressRecordsState withError(Throwable error) {
        return new StressRecordsState(records, false);
    }

    public boolean isLoading() {
        return loading;
    }

    public List getRecords() {
        return records;
    }
}
