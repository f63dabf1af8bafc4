/*
 * Holds an immutable list of labelled groups together with a loading flag and an error. empty is
 * the starting point. asLoading keeps the current items and clears the error. withItems replaces
 * the list and ends loading. withError ends loading but keeps the items.
 */
package app.bloodpressure;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 血压列表状态
 */
public final class BpListState {

    private final List<LabelledItems> items;
    private final boolean loading;
    private final Throwable error;

    private BpListState(List<LabelledItems> items, boolean loading, Throwable error) {
        // The list is copied and made unmodifiable, so a null argument to withItems throws
        // NullPointerException.
        this.items = Collections.unmodifiableList(new ArrayList<>(items));
        this.loading = loading;
        this.error = error;
    }

    public static BpListState empty() {
        return new BpListState(Collections.EMPTY_LIST, false, null);
    }

    public BpListState withError(Throwable e) {
        return new BpListState(items, false, e);
    }

    public Throwable getError() {
        return this.error;
    }

    public List<LabelledItems> getItems() {
        return items;
    }

    public boolean isEmptyResult() {
        // An empty list counts as an empty result only once loading has finished, so a state that
        // is still loading never reports empty.
        return items.isEmpty() && !loading;
    }

    public boolean isLoading() {
        return this.loading;
    }

    public BpListState withItems(List<LabelledItems> data) {
        return new BpListState(data, false, null);
    }

    public BpListState asLoading() {
        return new BpListState(items, true, null);
    }

}
