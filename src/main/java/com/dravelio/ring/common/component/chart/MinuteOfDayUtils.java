/*
 * Averages minute-of-day values so that times just after midnight average together with
 * late-evening times instead of pulling the mean toward noon. Early minutes are moved past 24:00,
 * the mean is rounded, and the result is wrapped back into 0..1439.
 */
package com.dravelio.ring.common.component.chart;

import java.util.List;

public final class MinuteOfDayUtils {

    private MinuteOfDayUtils() {
    }

    public static int averageMinuteOfDay(List<Integer> minutes) {
        if (minutes == null || minutes.isEmpty()) {
            // Integer.MIN_VALUE means no result, both for an empty list and when no entry is
            // usable.
            return Integer.MIN_VALUE;
        }

        long total = 0;
        int validCount = 0;
        for (Integer minute : minutes) {
            if (minute != null && minute != Integer.MIN_VALUE && minute >= 0) {
                total += toExtendedMinute(minute);
                validCount++;
            }
        }

        if (validCount == 0) {
            return Integer.MIN_VALUE;
        }

        int average = (int) Math.round(total / (double) validCount);
        return normalizeMinute(average);
    }

    public static int toExtendedMinute(int minute) {
        // Minutes before 20:00 get a day added: 23:00 (1380) stays, 01:00 (60) becomes 1500, their
        // mean 1440 normalizes to 0, i.e. midnight.
        return minute >= 0 && minute < 20 * 60 ? minute + 24 * 60 : minute;
    }

    public static int normalizeMinute(int minute) {
        int value = minute % (24 * 60);
        // Java's % keeps the dividend's sign, so a negative input is shifted up a day: -30 becomes
        // 1410.
        return value < 0 ? value + 24 * 60 : value;
    }
}
