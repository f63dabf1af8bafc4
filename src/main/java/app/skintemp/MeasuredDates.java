/*
 * Keeps its own copies of the anchor and of each given date, and returns a fresh copy of the
 * anchor on every read; a null anchor throws at construction.
 */
package app.skintemp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 经过排序整理后的有效测量日期。
 */
public final class MeasuredDates {
    private final Date date;
    private final List<Date> dates;

    public MeasuredDates(Date date, List<Date> dates) {
        this.date = new Date(date.getTime());
        List<Date> copy = new ArrayList<Date>();
        for (Date current : dates) {
            copy.add(new Date(current.getTime()));
        }
        this.dates = Collections.unmodifiableList(copy);
    }

    public Date getDate() {
        return new Date(this.date.getTime());
    }

    /**
     * The list cannot be modified, but its Date elements are returned as stored, not copied again.
     */
    public List<Date> getDates() {
        return dates;
    }
}
