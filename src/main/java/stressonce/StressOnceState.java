package stressonce;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.stress.data.StressSample;

/**
 * Immutable state of the single stress measurement page: the measurement and the readings of its
 * week. Every with method returns a new instance.
 */
public final class StressOnceState {
    private final StressSample info;
    private final List list;
    private final boolean forced;

    private StressOnceState(StressSample info, List list, boolean forced) {
        this.info = info;
        this.list = list == null ? Collections.emptyList() : Collections.unmodifiableList(new ArrayList<>(list));
        this.forced = forced;
    }

    public static StressOnceState empty() {
        return new StressOnceState(null, null, false);
    }

    /**
     * Marks a load in progress; the page keeps what it showed until the load ends.
     */
    public StressOnceState loading() {
        return new StressOnceState(info, list, true);
    }

    public StressOnceState withInfo(StressSample info, List list) {
        return new StressOnceState(info, list, false);
    }

    public StressOnceState withError(Throwable error) {
        return new StressOnceState(info, list, false);
    }

    /**
     * True while a load runs.
     */
    public boolean isForced() {
        return forced;
    }

    public StressSample getInfo() {
        return info;
    }

    public List getList() {
        return list;
    }
}
