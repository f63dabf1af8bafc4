/*
 * Immutable result of day averaging: a reference date plus a list of per-day systolic and
 * diastolic averages. Dates are copied on the way in and out, and the day list is copied into an
 * unmodifiable list, so neither the caller's list nor a returned Date can change stored state. A
 * null date or list argument throws NullPointerException.
 */
package app.stats;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class AverageSummary {
    private final Date date;
    private final List days;

    public AverageSummary(Date date, List days) {
        this.date = new Date(date.getTime());
        this.days = Collections.unmodifiableList(new ArrayList(days));
    }

    public List<DayAverage> getDays() {
        return this.days;
    }

    public Date getDate() {
        return new Date(this.date.getTime());
    }

    public static final class DayAverage {
        private final Date date;
        private final int systolic;
        private final int diastolic;

        public DayAverage(Date date, int systolic, int diastolic) {
            this.date = new Date(date.getTime());
            this.systolic = systolic;
            this.diastolic = diastolic;
        }

        public int getDiastolic() {
            return this.diastolic;
        }

        public int getSystolic() {
            return this.systolic;
        }

        public Date getDate() {
            return new Date(this.date.getTime());
        }
    }
}
