/*
 * Immutable result for one period: the anchor date, the period kind, one Snapshot per entry, and
 * overall mean, maximum and minimum. Every Date is copied both in and out, and the snapshot list
 * is copied and made read-only, so an instance cannot change after construction.
 */
package app.skintemp;

import com.dravelio.ring.health.skintemperature.domain.SkinTempData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class SkinTempPeriodStats {
    private final Date date;
    /**
     * Stored as given; the constructor does not reject null.
     */
    private final SkinTempData.Period period;
    /**
     * Keeps the order the constructor received.
     */
    private final List<Snapshot> items;
    private final float mean;
    private final float maximum;
    private final float minimum;

    public SkinTempPeriodStats(
        Date date,
        SkinTempData.Period period,
        List<Snapshot> items,
        float mean,
        float maximum,
        float minimum
    ) {
        this.date = new Date(date.getTime());
        this.period = period;
        // Snapshot has no setters, so a shallow copy is enough to freeze the list. A null list
        // throws NullPointerException.
        this.items = Collections.unmodifiableList(new ArrayList<>(items));
        this.mean = mean;
        this.maximum = maximum;
        this.minimum = minimum;
    }

    public Date getDate() {
        return new Date(date.getTime());
    }

    public SkinTempData.Period getPeriod() {
        return period;
    }

    public List<Snapshot> getItems() {
        return items;
    }

    public float getMean() {
        return mean;
    }

    public float getMaximum() {
        return maximum;
    }

    public float getMinimum() {
        return minimum;
    }

    /**
     * Statistics for one entry within the period: its date with its own mean, maximum and minimum.
     */
    public static final class Snapshot {
        private final Date date;
        private final float mean;
        private final float maximum;
        private final float minimum;

        public Snapshot(Date date, float mean, float maximum, float minimum) {
            this.date = new Date(date.getTime());
            this.mean = mean;
            this.maximum = maximum;
            this.minimum = minimum;
        }

        public Date getDate() {
            return new Date(date.getTime());
        }

        public float getMean() {
            return mean;
        }

        public float getMaximum() {
            return maximum;
        }

        public float getMinimum() {
            return minimum;
        }
    }
}
