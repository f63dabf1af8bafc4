/*
 * Immutable list-loading snapshot holding items, a loaded flag and an error. Each change returns a
 * new copy.
 */
package loadresult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ListState {

    private final List items;
    private final boolean loaded;
    private final Throwable error;

    private ListState(List items, boolean loaded, Throwable error) {
        // Copies the items before wrapping them, so changes to the caller's list don't leak in; a
        // null list throws.
        this.items = Collections.unmodifiableList(new ArrayList<>(items));
        this.loaded = loaded;
        this.error = error;
    }

    public static ListState empty() {
        return new ListState(Collections.emptyList(), false, null);
    }

    public ListState withItems(List items) {
        // Replacing the items resets loaded to false and clears the error. markLoaded has to be
        // called afterwards for isLoaded to report true.
        return new ListState(items, false, null);
    }

    public ListState withError(Throwable e) {
        return new ListState(this.items, false, e);
    }

    public ListState markLoaded() {
        return new ListState(this.items, true, null);
    }

    public List getItems() {
        return items;
    }

    public boolean isLoaded() {
        return loaded;
    }
}
