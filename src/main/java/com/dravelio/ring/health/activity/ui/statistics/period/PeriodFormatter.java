/*
 * Stateless helpers for the period statistics screen that clamp chart offsets and selection
 * indexes and format half-hour ranges and compact counts.
 */
package com.dravelio.ring.health.activity.ui.statistics.period;

import java.util.Locale;

/** 周期统计页面的显示格式与索引换算工具。 */
public final class PeriodFormatter {
    private PeriodFormatter() { }

    /**
     * The result lies between 0 and visibleBarCount minus the non-negative index; e.g. 10 entries,
     * index 4 and 7 bars give a cap of 3 and a desired 10 - 2 = 8, so 3 is returned.
     */
    public static float clampOffset(float entryCount, int index, int visibleBarCount) {
        float maxOffset = visibleBarCount - Math.max(0, index);
        float right = Math.max(0f, maxOffset);
        float desired = entryCount - index / 2f;
        return Math.max(0f, Math.min(right, desired));
    }

    /**
     * Returns -1 for an empty or negative count; otherwise, with a count of 5, a request of 12
     * maps to 4 and a request of -3 maps to 0.
     */
    public static int clampIndex(int requestedIndex, int entryCount) {
        if (entryCount <= 0) return -1;
        return Math.max(0, Math.min(entryCount - 1, requestedIndex));
    }

    static boolean isValidSelection(boolean hasSelector, int selectedIndex, int entryCount) {
        return entryCount >= 0 && (!hasSelector || selectedIndex != entryCount);
    }

    /**
     * Negative indexes count as 0; index 3 gives "01:30-02:00" and index 47 gives "23:30-24:00".
     */
    public static String formatHalfHourRange(int halfHourIndex) {
        int safeIndex = Math.max(0, halfHourIndex);
        int start = safeIndex * 30;
        int end = start + 30;
        return String.format(Locale.getDefault(), "%02d:%02d-%02d:%02d",
                start / 60, start % 60, end / 60, end % 60);
    }

    /**
     * Rounds to tenths of a thousand: 999 stays "999", 1250 becomes 12.5 tenths rounded to 13, so
     * "1.3k", 2000 gives "2k", and negatives give "0".
     */
    public static String formatCompactNumber(float value) {
        int rounded = Math.max(0, Math.round(value));
        if (rounded < 1000) {
            return String.valueOf(rounded);
        }
        int tenthsK = Math.round(rounded / 100f);
        int decimal = tenthsK % 10;
        if (decimal == 0) {
            return tenthsK / 10 + "k";
        }
        return String.format(Locale.US, "%d.%dk", tenthsK / 10, decimal);
    }
}
