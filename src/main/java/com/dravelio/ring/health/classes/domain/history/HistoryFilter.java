/*
 * Enumerates the time spans a history list can be filtered by.
 */
package com.dravelio.ring.health.classes.domain.history;

public enum HistoryFilter {
    DAY,
    WEEK,
    MONTH,
    YEAR,
    ALL
}
