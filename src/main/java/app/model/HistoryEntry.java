/*
 * Holds a date and a list of Integers, copying the date in and out and keeping only list values
 * from 1 to 1499.
 */
package app.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/** Immutable history entry with copyable date and sanitized values. */
public final class HistoryEntry {
    private final Date date;
    private final List values;

    public HistoryEntry(Date date, List values) {
        // The date is copied, so later changes to the caller's Date do not reach this entry.
        this.date = date == null ? null : new Date(date.getTime());

        List filteredValues = new ArrayList();
        if (values != null) {
            // Elements must be Integers; the cast loop throws ClassCastException on any other
            // element type.
            for (Integer value : (List<Integer>) values) {
                // For example, [0, 72, null, 1500] keeps only [72]; a null list gives an empty
                // list.
                if (value != null && value > 0 && value < 1500) {
                    filteredValues.add(value);
                }
            }
        }
        this.values = Collections.unmodifiableList(filteredValues);
    }

    public Date getDate() {
        if (date == null) {
            return null;
        }
        return new Date(date.getTime());
    }

    public List getValues() {
        return values;
    }
}
