/*
 * Immutable stress summary for one period: the raw daily groups, one slot per day, and the
 * average, minimum and maximum that StressSummaryBuilder computes from the slots, where 0 means no
 * data.
 */
package app.stress.data;

import com.dravelio.ring.health.stress.domain.StressData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class StressPeriodSummary {
    private final Date start;
    private final StressData.Period period;
    private final List<DailyStressSamples> readings;
    private final List<StressDayInfo> slots;
    private final int average;
    private final int minimum;
    private final int maximum;

    public StressPeriodSummary(Date start, StressData.Period period, List<DailyStressSamples> readings, List<StressDayInfo> slots, int average, int minimum, int maximum) {
        // The start date and both lists are copied, so all three must be non-null, and later
        // changes by the caller don't alter the summary.
        this.start = new Date(start.getTime());
        this.period = period;
        this.readings = Collections.unmodifiableList(new ArrayList<>(readings));
        this.slots = Collections.unmodifiableList(new ArrayList<>(slots));
        this.average = average;
        this.minimum = minimum;
        this.maximum = maximum;
    }

    public int getAverage() {
        return average;
    }

    public DailyStressSamples getFirstReading() {
        // Null when the period had no readings.
        return readings.isEmpty() ? null : readings.get(0);
    }

    public int getMaximum() {
        return maximum;
    }

    public int getMinimum() {
        return minimum;
    }

    public List<StressDayInfo> getSlots() {
        return slots;
    }

    public List<DailyStressSamples> getReadings() {
        return readings;
    }
}
