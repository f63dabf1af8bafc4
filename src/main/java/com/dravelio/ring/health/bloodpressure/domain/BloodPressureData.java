package com.dravelio.ring.health.bloodpressure.domain;

/**
 * Names shared by the blood pressure data.
 */
public final class BloodPressureData {

    private BloodPressureData() {
    }

    /**
     * Constants run from shortest to longest span, so ordinal order follows length.
     */
    public enum Period {
DAY,
WEEK,
MONTH;
    }
}
