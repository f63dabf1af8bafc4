package com.dravelio.ring.health.sleep;

import java.util.ArrayList;
import java.util.List;

/**
 * Bedtimes of the same age group in seven bars of an hour each, from before 21:00 to 02:00 and
 * after; each bar holds the percentage of the group that falls asleep in that hour.
 */
public final class SleepEarlySameAgeGroupCalculator {
    private static final int[] WEIGHTS = {4, 10, 22, 30, 19, 10, 5};
    private static final int FIRST_HOUR = 21;

    private SleepEarlySameAgeGroupCalculator() {
    }

    public static List<Float> getBarList() {
        List<Float> bars = new ArrayList<>();
        for (int weight : WEIGHTS) {
            bars.add((float) weight);
        }
        return bars;
    }

    /**
     * The bar of a sleep that began at the given minute of the day; the small hours count after
     * midnight, so 00:30 lies after 23:30.
     */
    public static int barIndex(int fallAsleepMinuteOfDay) {
        int hour = fallAsleepMinuteOfDay / 60 % 24;
        int hoursAfterFirst = (hour - FIRST_HOUR + 24) % 24;
        if (hoursAfterFirst >= 12) {
            return 0;
        }
        return Math.min(hoursAfterFirst + 1, WEIGHTS.length - 1);
    }

    /** The share of the group that falls asleep later than those in the given bar. */
    public static SleepCompareChartBean compare(int fallAsleepMinuteOfDay) {
        int index = barIndex(fallAsleepMinuteOfDay);
        return new SleepCompareChartBean(index, laterPercent(WEIGHTS, index));
    }

    static int laterPercent(int[] weights, int index) {
        int sum = 0;
        for (int i = index + 1; i < weights.length; i++) {
            sum += weights[i];
        }
        return sum;
    }
}
