/*
 * Sources of a sleep page refresh request, recorded alongside each refresh.
 */
package com.dravelio.ring.health.sleep.ui.page;

public enum SleepRefreshReason {
    DATA_SYNC,
    DEVICE,
    CONNECTIVITY,
    TEMPERATURE_UNIT,
    METRICS,
    GENERAL
}
