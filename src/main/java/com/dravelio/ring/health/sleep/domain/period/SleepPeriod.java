/*
 * Selects whether a period request covers a week or a month of days.
 */
package com.dravelio.ring.health.sleep.domain.period;

public enum SleepPeriod {
    WEEK,
    MONTH
}
