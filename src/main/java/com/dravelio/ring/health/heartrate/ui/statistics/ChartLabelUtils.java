package com.dravelio.ring.health.heartrate.ui.statistics;

import java.util.ArrayList;
import java.util.List;

/**
 * X labels of a month chart, one per day.
 */
final class ChartLabelUtils {

    private ChartLabelUtils() {
    }

    /**
     * Day 1, multiples of 5 and the last day are labelled, the others blank; a multiple of 5 right
     * before the last day is skipped. 31 days show 1, 5, 10, 15, 20, 25, 31; 30 days end 25, 30.
     */
    static List<String> buildAxisLabels(int dayCount) {
        List<String> labels = new ArrayList<>(dayCount);
        for (int day = 1; day <= dayCount; day++) {
            boolean fifth = day % 5 == 0 && day != dayCount - 1;
            labels.add(day == 1 || fifth || day == dayCount ? String.valueOf(day) : "");
        }
        return labels;
    }
}
