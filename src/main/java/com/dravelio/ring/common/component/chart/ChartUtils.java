/*
 * Package-private static helpers for chart drawing: one checks that an index range moves forward
 * and fits within a time limit, the other averages the positive values of shader entries.
 */
package com.dravelio.ring.common.component.chart;

import com.dravelio.ring.common.component.chart.entry.ColorsLineShaderEntry;

import java.util.List;

final class ChartUtils {

    private ChartUtils() {
    }

    static boolean isValidSegment(int firstIndex,
                                  int lastIndex,
                                  int gapMinutes,
                                  int maxGapMinutes) {
        // Example: indexes 2 to 4 at 30-minute gaps span 60 minutes, so this is valid when
        // maxGapMinutes is at least 60; equal indexes or a zero gap are rejected.
        return firstIndex >= 0
                && lastIndex > firstIndex
                && gapMinutes > 0
                && (lastIndex - firstIndex) * gapMinutes <= maxGapMinutes;
    }

    static float averageValue(List<ColorsLineShaderEntry> entries) {
        if (entries == null) {
            return 0f;
        }

        float total = 0f;
        int count = 0;
        for (ColorsLineShaderEntry entry : entries) {
            //有效值才参与计算
            if (entry != null && entry.getValue() > 0f) {
                total += entry.getValue();
                count++;
            }
        }
        // Returns 0 instead of dividing by zero when the list held only nulls or non-positive
        // values.
        if (count == 0) {
            return 0f;
        }
        // The int cast truncates the mean before it is widened back to float, so values 3 and 4
        // give 3.0, not 3.5.
        return (int) (total / count);
    }
}
