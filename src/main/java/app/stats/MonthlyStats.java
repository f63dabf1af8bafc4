/*
 * Immutable month summary produced by MonthlyStatsCalculator. It holds the first and last day, the
 * average, minimum and maximum of two value series, one MonthlyDayStats per day, and a flag
 * telling whether any sample counted. Dates are copied on entry and on every read, and the day
 * list is stored as an unmodifiable copy.
 */
package app.stats;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class MonthlyStats {
    /**
     * firstDate is the first day of the month at midnight and endDate is the last day at midnight,
     * not the exclusive next-month bound.
     */
    private final Date firstDate;
    private final Date endDate;
    /**
     * The calculator fills First with systolic and Second with diastolic readings; the averages
     * are truncated integers.
     */
    private final int averageFirst;
    private final int averageSecond;
    /**
     * When hasData is false the calculator passes 0 for all six numbers, so check hasData before
     * treating 0 as a real minimum.
     */
    private final int minFirst;
    private final int maxFirst;
    private final int minSecond;
    private final int maxSecond;
    /**
     * Holds MonthlyDayStats entries, one per calendar day in ascending order; getDays returns this
     * unmodifiable list directly.
     */
    private final List days;
    private final boolean hasData;

    public MonthlyStats(Date firstDate, Date endDate, int averageFirst, int averageSecond, int minFirst, int maxFirst, int minSecond, int maxSecond, List days, boolean hasData) {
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
     * Per-day minimum and maximum of each series; a day without samples carries zeros and hasData
     * false.
     */
    public static final class MonthlyDayStats {
        private final Date date;
        private final int minFirst;
        private final int maxFirst;
        private final int minSecond;
        private final int maxSecond;
        private final boolean hasData;

        public MonthlyDayStats(Date date, int minFirst, int maxFirst, int minSecond, int maxSecond, boolean hasData) {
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
