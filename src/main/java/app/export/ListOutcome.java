/*
 * Immutable pair of a success flag and a list of strings. The list is copied at construction, so
 * later changes to the caller's list are not seen, and a null list throws.
 */
package app.export;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ListOutcome {
    private final boolean success;
    private final List<String> items;

    public ListOutcome(boolean success, List<String> items) {
        this.success = success;
        this.items = Collections.unmodifiableList(new ArrayList<>(items));
    }

    public boolean isSuccess() {
        return success;
    }

    public List<String> getItems() {
        return items;
    }
}
