/*
 * Small boolean helpers. anyEnabled is true when either flag is set or count is positive, and
 * isOffAndEmpty is true only when flag is true and count is at most zero.
 */
package com.dravelio.ring.health.record.util;

public final class FlagUtils {

    private FlagUtils() {
    }

    public static boolean anyEnabled(boolean flag, int count, boolean otherFlag) {
        return flag || count > 0 || otherFlag;
    }

    public static boolean isPositive(int value) {
        return value > 0;
    }

    public static boolean isOffAndEmpty(boolean flag, int count) {
        return flag && count <= 0;
    }
}
