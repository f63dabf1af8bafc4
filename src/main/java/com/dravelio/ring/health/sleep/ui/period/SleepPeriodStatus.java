/*
 * Phases of one sleep period load, from INITIAL through LOADING to CONTENT, EMPTY or ERROR.
 */
package com.dravelio.ring.health.sleep.ui.period;

public enum SleepPeriodStatus {
    INITIAL,
    LOADING,
    CONTENT,
    EMPTY,
    ERROR
}
