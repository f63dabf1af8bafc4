/*
 * Immutable list-loading state holding items, a completion flag and an error; each transition
 * method builds a fresh instance instead of mutating, so earlier references stay unchanged.
 */
package app.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Outcome
{
    private final List items;
    private final Throwable error;
    private final boolean complete;

    private Outcome(List items, boolean complete, Throwable error)
    {
        // Copies the list and wraps it read-only, so later edits to the caller's list never show
        // here; a null list throws.
        this.items = Collections.unmodifiableList(new ArrayList<>(items));
        this.complete = complete;
        this.error = error;
    }

    public static Outcome empty() {
        return new Outcome(Collections.emptyList(), false, null);
    }

    public Outcome withItems(List items)
    {
        return new Outcome(items, false, null);
    }

    public Outcome completed()
    {
        return new Outcome(items, true, null);
    }

    public Outcome withError(Throwable error)
    {
        return new Outcome(items, false, error);
    }

    public List getItems()
    {
        return items;
    }

    public boolean isComplete()
    {
        return complete;
    }
}
