/*
 * Lists the states a single sleep day view can be in.
 */
package com.dravelio.ring.health.sleep.ui.day;

public enum SleepDayStatus {
    INITIAL,
    LOADING,
    CONTENT,
    EMPTY,
    ERROR
}
