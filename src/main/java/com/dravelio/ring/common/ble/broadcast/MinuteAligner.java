package com.dravelio.ring.common.ble.broadcast;

import java.util.Calendar;

/**
 * Decides how long to wait before sending the current time to the band.
 */
final class MinuteAligner {

    private MinuteAligner() {
    }

    /**
     * Returns 0L ("send now") unless {@code reference} lies in the first minute
     * of the hour; then returns the delay (ms) until that minute ends.
     */
    static long msUntilNextMinute(Calendar reference) {
        if (reference.get(Calendar.MINUTE) != 0) {
            return 0L;
        }
        int currentSecond = reference.get(Calendar.SECOND);
        int currentMillis = reference.get(Calendar.MILLISECOND);
        // Example: at 12:00:15.250 this gives 60000 - 15000 - 250 = 44750 ms. At 12:01 or later it
        // returns 0 earlier.
        return 60_000L - currentSecond * 1_000L - currentMillis;
    }
}
