/*
 * Immutable pairing of a timestamp with a list of items; the Date is copied on the way in and
 * again on the way out, and the list is copied and wrapped read-only.
 */
package app.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class RecordSnapshot {
    private final Date timestamp;
    private final List items;

    public RecordSnapshot(Date timestamp, List items) {
        this.timestamp = new Date(timestamp.getTime());
        this.items = Collections.unmodifiableList(new ArrayList<>(items));
    }

    public Date getTimestamp() {
        return new Date(timestamp.getTime());
    }

    public List getItems() {
        return items;
    }
}
