/*
 * Holds a start and end date, two lists and three ints for one period. Dates are copied in and
 * out, lists are wrapped read-only, and the ints are kept as passed.
 */
package app.model;

import java.util.Collections;
import java.util.Date;
import java.util.List;

/** Immutable summary for a period. */
public final class PeriodSummary {
    private final Date startDate;
    private final Date endDate;
    private final List firstList;
    private final List secondList;
    private final int score;
    private final int count;
    private final int total;

    public PeriodSummary(Date startDate,
                         Date endDate,
                         List firstList,
                         List secondList,
                         int score,
                         int count,
                         int total) {
        // Null dates stay null; otherwise a copy is stored so the caller's Date can change without
        // affecting this object.
        this.startDate = startDate == null ? null : new Date(startDate.getTime());
        this.endDate = endDate == null ? null : new Date(endDate.getTime());
        // Collections.unmodifiableList wraps the caller's list as a view without copying it.
        // Callers cannot modify the list through this object, but changes made through the
        // original reference still show. A null list becomes an empty list.
        this.firstList = Collections.unmodifiableList(firstList == null ? Collections.emptyList() : firstList);
        this.secondList = Collections.unmodifiableList(secondList == null ? Collections.emptyList() : secondList);
        // Score, count and total are stored without any range check.
        this.score = score;
        this.count = count;
        this.total = total;
    }

    public int getScore() {
        return score;
    }

    public List getSecondList() {
        return secondList;
    }

    public List getFirstList() {
        return firstList;
    }

    /**
     * Returns a new Date each call, so callers cannot change the stored end date.
     */
    public Date getEndDate() {
        if (endDate == null) {
            return null;
        }
        return new Date(endDate.getTime());
    }

    public int getCount() {
        return count;
    }

    public int getTotal() {
        return total;
    }

    public Date getStartDate() {
        if (startDate == null) {
            return null;
        }
        return new Date(startDate.getTime());
    }
}
