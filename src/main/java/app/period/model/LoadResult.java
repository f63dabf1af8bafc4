/*
 * Immutable state of a list load: items, an optional error and a refreshing flag. The constructor
 * is private, so callers start from empty() and get each next state as a new instance from a with*
 * method. withRefreshing keeps the items and clears the error, withError keeps the items and
 * clears refreshing, and withItems replaces the items and clears both.
 */
package app.period.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LoadResult {
    private final List items;
    private final Throwable error;
    private final boolean refreshing;

    private LoadResult(List list, boolean refreshing, Throwable exception) {
        // Copying here means a null list throws, and later edits to the caller's list are not
        // seen.
        this.items = Collections.unmodifiableList(new ArrayList<Object>(list));
        this.refreshing = refreshing;
        this.error = exception;
    }

    public static LoadResult empty() {
        return new LoadResult(Collections.EMPTY_LIST, false, null);
    }

    public LoadResult withError(Throwable exception) {
        return new LoadResult(items, false, exception);
    }

    public Throwable getError() {
        return error;
    }

    public List getItems() {
        return items;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public LoadResult withItems(List list) {
        return new LoadResult(list, false, null);
    }

    public LoadResult withRefreshing() {
        return new LoadResult(items, true, null);
    }
}
