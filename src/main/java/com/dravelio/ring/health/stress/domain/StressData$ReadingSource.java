package com.dravelio.ring.health.stress.domain;

/**
 * Origin of a stress reading: SINGLE_MEASUREMENT or TIMING_DAY.
 */
public enum StressData$ReadingSource {
    SINGLE_MEASUREMENT,
    TIMING_DAY
}
