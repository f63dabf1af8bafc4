package com.dravelio.ring.health.bloodpressure.domain;

/**
 * Constants run from shortest to longest span, so ordinal order follows length.
 */
public enum BloodPressureData$Period {
DAY,
WEEK,
MONTH;
}
