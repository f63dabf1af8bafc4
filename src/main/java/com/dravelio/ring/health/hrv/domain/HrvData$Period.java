package com.dravelio.ring.health.hrv.domain;

/**
 * Span of HRV data: one day, one week or one month.
 */
public enum HrvData$Period {
    DAY,
    WEEK,
    MONTH
}
