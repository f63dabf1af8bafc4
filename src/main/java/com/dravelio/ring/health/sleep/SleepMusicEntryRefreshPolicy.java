/*
 * Tells callers to rebind the sleep-music entry only on the change from no selected date to having
 * one. Every other pair returns false.
 */
package com.dravelio.ring.health.sleep;

public final class SleepMusicEntryRefreshPolicy {
    private SleepMusicEntryRefreshPolicy() {
    }

    public static boolean shouldRebind(boolean hadSelectedDate, boolean hasSelectedDateNow) {
        return hasSelectedDateNow && !hadSelectedDate;
    }
}
