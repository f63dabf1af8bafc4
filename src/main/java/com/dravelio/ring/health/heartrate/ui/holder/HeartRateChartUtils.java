/*
 * Static helpers for the heart-rate overview chart. They decide which samples can be drawn, place
 * a sample index on a 24-hour horizontal axis, and tell whether two drawn samples are close enough
 * in time to be joined.
 */
package com.dravelio.ring.health.heartrate.ui.holder;

import com.dravelio.ring.common.component.chart.entry.ColorsLineShaderEntry;

import java.util.List;

final class HeartRateChartUtils {

    private HeartRateChartUtils() {
    }

    static boolean hasValidEntry(List<ColorsLineShaderEntry> entries) {
        if (entries == null) {
            return false;
        }
        for (ColorsLineShaderEntry entry : entries) {
            if (isValidValue(entryValue(entry))) {
                return true;
            }
        }
        return false;
    }

    static boolean isValidValue(float value) {
        return !Float.isNaN(value) && !Float.isInfinite(value) && value > 0f;
    }

    static boolean isContinuous(int lastIndex, int index, int sampleIntervalMinutes) {
        // A missing previous point, an index that does not increase, or a non-positive interval
        // all count as a break, so the caller starts a new segment.
        if (lastIndex < 0 || index <= lastIndex || sampleIntervalMinutes <= 0) {
            return false;
        }
        // With 30-minute sampling, indices 4 and 6 are 60 minutes apart and join, while 4 and 7
        // (90 minutes) break.
        return (index - lastIndex) * sampleIntervalMinutes <= 60;
    }

    static int pointsPerDay(int sampleIntervalMinutes) {
        int safeInterval = sampleIntervalMinutes > 0 ? sampleIntervalMinutes : 30;
        // With 1440 minutes per day, a 30-minute interval gives 48 points, and any interval above
        // 1440 still yields 1.
        return Math.max(1, 1440 / safeInterval);
    }

    static float entryValue(ColorsLineShaderEntry entry) {
        return entry == null ? 0f : entry.getValue();
    }

    static float xPosition(int index, float chartWidth, int sampleIntervalMinutes) {
        int pointsPerDay = pointsPerDay(sampleIntervalMinutes);
        // At 30-minute sampling, index 24 lands at half the width, on the noon grid line.
        return chartWidth * index / pointsPerDay;
    }
}
