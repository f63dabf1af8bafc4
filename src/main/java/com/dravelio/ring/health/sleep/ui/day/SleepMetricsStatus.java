/*
 * Lists the states of the sleep metrics view and of its optional sections.
 */
package com.dravelio.ring.health.sleep.ui.day;

public enum SleepMetricsStatus {
    INITIAL,
    LOADING,
    CONTENT,
    EMPTY,
    UNSUPPORTED,
    DISABLED,
    ERROR
}
