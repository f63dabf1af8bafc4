/*
 * Holds an enabled flag, a date and exactly seven list entries. The list is padded or trimmed to
 * that size at construction.
 */
package app.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/** Immutable weekly values with copyable date. */
public final class WeeklyValues {
    private final boolean enabled;
    private final List values;
    private final Date date;

    public WeeklyValues(boolean enabled, List values, Date date) {
        this.enabled = enabled;

        // The list is copied, then nulls are appended until it has seven entries. For example, [5,
        // 6] becomes [5, 6] followed by five nulls.
        List normalizedValues = values == null ? new ArrayList() : new ArrayList(values);
        while (normalizedValues.size() < 7) {
            normalizedValues.add(null);
        }
        // With more than seven entries only the last seven are kept: from nine values, indices 2
        // to 8 remain.
        if (normalizedValues.size() > 7) {
            normalizedValues = new ArrayList(normalizedValues.subList(normalizedValues.size() - 7, normalizedValues.size()));
        }

        this.values = Collections.unmodifiableList(normalizedValues);
        // A null date is replaced by the current time at construction, so getDate never returns
        // null.
        this.date = date == null ? new Date() : new Date(date.getTime());
    }

    /**
     * The list always has seven entries, so this reads index 6. It returns null when the input had
     * fewer than seven values.
     */
    public Integer getLastValue() {
        return (Integer) values.get(values.size() - 1);
    }

    public Date getDate() {
        return new Date(date.getTime());
    }

    public List getValues() {
        return values;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
