/*
 * Pairs a date with a list of SingleReading items. A null date becomes the current time, the items
 * are copied into an unmodifiable list, and the date is copied in and out.
 */
package app.hrv2;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class HrvDateRange {
    private final Date date;
    private final List<SingleReading> items;

    public HrvDateRange(@Nullable Date date, List<SingleReading> items) {
        this.date = date == null ? new Date() : new Date(date.getTime());
        this.items = Collections.unmodifiableList(new ArrayList<>(items));
    }

    public Date getDate() {
        return new Date(date.getTime());
    }

    public List<SingleReading> getItems() {
        return items;
    }
}
