/*
 * Pairs a date with a read-only snapshot of a list. Both are copied in the constructor, so later
 * changes to the caller's list or Date do not show here, and a null argument throws
 * NullPointerException.
 */
package app.period.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class DateAndList {
    private final Date date;
    private final List items;

    public DateAndList(Date fragmentTime, List list) {
        date = new Date(fragmentTime.getTime());
        items = Collections.unmodifiableList(new ArrayList<Object>(list));
    }

    public Date getDate() {
        return new Date(date.getTime());
    }

    public List getItems() {
        return items;
    }
}
