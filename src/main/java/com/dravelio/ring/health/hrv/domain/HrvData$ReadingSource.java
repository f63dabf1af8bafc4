package com.dravelio.ring.health.hrv.domain;

/**
 * Origin of an HRV reading: SINGLE_MEASUREMENT or TIMING_DAY.
 */
public enum HrvData$ReadingSource {
    SINGLE_MEASUREMENT,
    TIMING_DAY
}
