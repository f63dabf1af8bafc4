/*
 * Pairs a date with a read-only view of a list of items.
 */
package app.schedule.model;

import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class DatedItems {

    private final Date date;

    private final List items;

    public DatedItems(Date date, List items) {
        this.date = date;
        // unmodifiableList wraps rather than copies, so later changes to the passed list remain
        // visible; a null list throws NullPointerException.
        this.items = Collections.unmodifiableList(items);
    }

    public Date getDate() {
        return date;
    }

    public List getItems() {
        return items;
    }
}
