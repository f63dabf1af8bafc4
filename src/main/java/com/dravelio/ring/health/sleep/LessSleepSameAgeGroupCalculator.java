package com.dravelio.ring.health.sleep;

import java.util.ArrayList;
import java.util.List;

/**
 * Night sleep lengths of the same age group in seven bars: under 5 hours, then an hour each up to
 * 10 hours, then 10 hours and more; each bar holds the percentage of the group.
 */
public final class LessSleepSameAgeGroupCalculator {
    private static final int[] WEIGHTS = {6, 12, 26, 30, 17, 6, 3};

    private LessSleepSameAgeGroupCalculator() {
    }

    public static List<Float> getBarList() {
        List<Float> bars = new ArrayList<>();
        for (int weight : WEIGHTS) {
            bars.add((float) weight);
        }
        return bars;
    }

    public static int barIndex(int sleepMinutes) {
        int index = sleepMinutes / 60 - 4;
        return Math.max(0, Math.min(index, WEIGHTS.length - 1));
    }

    /** The share of the group that sleeps longer than those in the given bar. */
    public static SleepCompareChartBean compare(int sleepMinutes) {
        int index = barIndex(sleepMinutes);
        return new SleepCompareChartBean(index, SleepEarlySameAgeGroupCalculator.laterPercent(WEIGHTS, index));
    }
}
