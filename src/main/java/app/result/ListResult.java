/*
 * Immutable list-loading state with items, a completion flag and an error; each transition returns
 * a new instance. withItems clears completion and error, completed keeps the items but clears any
 * error, and withError keeps the items but clears completion. The list is copied and wrapped
 * read-only, so the list from getItems can never be modified.
 */
package app.result;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ListResult
{
    private final List items;
    private final Throwable error;
    private final boolean complete;

    private ListResult(List items, boolean complete, Throwable error)
    {
        this.items = Collections.unmodifiableList(new ArrayList<>(items));
        this.complete = complete;
        this.error = error;
    }

    public static ListResult empty()
    {
        return new ListResult(Collections.emptyList(), false, null);
    }

    public ListResult withItems(List items)
    {
        return new ListResult(items, false, null);
    }

    public ListResult completed()
    {
        return new ListResult(items, true, null);
    }

    public ListResult withError(Throwable error)
    {
        return new ListResult(items, false, error);
    }

    public List getItems()
    {
        return items;
    }

    public boolean isComplete()
    {
        return complete;
    }

    public boolean isEmpty()
    {
        return items.isEmpty();
    }

    public Throwable getError()
    {
        return error;
    }
}
