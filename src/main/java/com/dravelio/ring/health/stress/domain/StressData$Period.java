package com.dravelio.ring.health.stress.domain;

/**
 * Span of stress data: one day, one week or one month.
 */
public enum StressData$Period {
    DAY,
    WEEK,
    MONTH
}
