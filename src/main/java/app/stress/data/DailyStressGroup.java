/*
 * Immutable holder for one day's stress samples. The date is copied on the way in and out, and the
 * list is stored as an unmodifiable copy. A null date or list throws at construction.
 */
package app.stress.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class DailyStressGroup {
    private final Date date;
    private final List<StressSample> items;

    public DailyStressGroup(Date date, List<StressSample> items) {
        this.date = new Date(date.getTime());
        this.items = Collections.unmodifiableList(new ArrayList<>(items));
    }

    public Date getDate() {
        return new Date(date.getTime());
    }

    public List<StressSample> getItems() {
        return items;
    }
}
