package com.dravelio.ring.health.skintemperature.domain;

/**
 * Only WEEK and MONTH; there is no day value in this enum.
 */
public enum SkinTempData$Period {
    WEEK,
    MONTH
}
