/*
 * Immutable holder of calendar values, dates and a count; the constructor copies both lists and
 * keeps null dates as null.
 */
package app.hrv2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class HrvCalendarData {
    private final List<Float> values;
    private final List<Date> dates;
    private final int count;

    public HrvCalendarData(List<Float> values, List<Date> dates, int count) {
        this.values = Collections.unmodifiableList(new ArrayList<>(values));
        List<Date> copiedDates = new ArrayList<>();
        for (Date date : dates) {
            copiedDates.add(date == null ? null : new Date(date.getTime()));
        }
        this.dates = Collections.unmodifiableList(copiedDates);
        // count is stored as given and is not checked against the sizes of the lists.
        this.count = count;
    }

    public List<Float> getValues() {
        return values;
    }

    public List<Date> getDates() {
        // Unlike getValues, which returns the stored unmodifiable list, this builds a fresh
        // modifiable list of Date copies on every call.
        List<Date> copiedDates = new ArrayList<>();
        for (Date date : dates) {
            copiedDates.add(date == null ? null : new Date(date.getTime()));
        }
        return copiedDates;
    }

    public int getCount() {
        return count;
    }
}
