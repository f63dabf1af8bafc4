package com.dravelio.ring.health.skintemperature.domain;

/**
 * Tells a single measurement reading apart from a TIMING_DAY reading.
 */
public enum SkinTempData$ReadingSource {
    SINGLE_MEASUREMENT,
    TIMING_DAY
}
