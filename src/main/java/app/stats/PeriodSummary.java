/*
 * Immutable summary of a date range. It holds the first and end date, the average, minimum and
 * maximum of two value series, a list of per-day entries, and a flag telling whether any data
 * exists. Each Date is copied on entry and on every getter call, and the day list is kept as an
 * unmodifiable copy, so the object cannot be changed through arguments or return values.
 */
package app.stats;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class PeriodSummary {
    private final Date firstDate;
    private final Date endDate;
    private final int averageFirst;
    private final int averageSecond;
    private final int minFirst;
    private final int maxFirst;
    private final int minSecond;
    private final int maxSecond;
    /**
     * getDays returns this unmodifiable list itself, so adding or removing through it throws
     * UnsupportedOperationException, though the element objects are shared with the list the
     * caller passed in.
     */
    private final List days;
    private final boolean hasData;

    /**
     * firstDate, endDate and days must be non-null, since the constructor dereferences each of
     * them.
     */
    public PeriodSummary(Date firstDate, Date endDate, int averageFirst, int averageSecond, int minFirst, int maxFirst, int minSecond, int maxSecond, List days, boolean hasData) {
        this.firstDate = new Date(firstDate.getTime());
        this.endDate = new Date(endDate.getTime());
        this.averageFirst = averageFirst;
        this.averageSecond = averageSecond;
        this.minFirst = minFirst;
        this.maxFirst = maxFirst;
        this.minSecond = minSecond;
        this.maxSecond = maxSecond;
        this.days = Collections.unmodifiableList(new ArrayList(days));
        this.hasData = hasData;
    }

    public int getAverageSecond() {
        return this.averageSecond;
    }

    public int getAverageFirst() {
        return this.averageFirst;
    }

    public List getDays() {
        return this.days;
    }

    public Date getEndDate() {
        return new Date(this.endDate.getTime());
    }

    public int getMaxSecond() {
        return this.maxSecond;
    }

    public int getMaxFirst() {
        return this.maxFirst;
    }

    public int getMinSecond() {
        return this.minSecond;
    }

    public int getMinFirst() {
        return this.minFirst;
    }

    public Date getFirstDate() {
        return new Date(this.firstDate.getTime());
    }

    public boolean hasData() {
        return this.hasData;
    }

    /**
     * Immutable per-day entry: one date, the minimum and maximum of each series, and a hasData
     * flag. It offers only getters, and its date is copied in and out like the outer class's
     * dates.
     */
    public static final class PeriodSummaryBuilder {
        private final Date date;
        private final int minFirst;
        private final int maxFirst;
        private final int minSecond;
        private final int maxSecond;
        private final boolean hasData;

        public PeriodSummaryBuilder(Date date, int minFirst, int maxFirst, int minSecond, int maxSecond, boolean hasData) {
            this.date = new Date(date.getTime());
            this.minFirst = minFirst;
            this.maxFirst = maxFirst;
            this.minSecond = minSecond;
            this.maxSecond = maxSecond;
            this.hasData = hasData;
        }

        public Date getDate() {
            return new Date(this.date.getTime());
        }

        public int getMinFirst() {
            return this.minFirst;
        }

        public int getMaxFirst() {
            return this.maxFirst;
        }

        public int getMinSecond() {
            return this.minSecond;
        }

        public int getMaxSecond() {
            return this.maxSecond;
        }

        public boolean hasData() {
            return this.hasData;
        }
    }
}
