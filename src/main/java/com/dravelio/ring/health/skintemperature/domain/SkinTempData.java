package com.dravelio.ring.health.skintemperature.domain;

/**
 * Names shared by the skin temperature data.
 */
public final class SkinTempData {

    private SkinTempData() {
    }

    /**
     * Only WEEK and MONTH; there is no day value in this enum.
     */
    public enum Period {
        WEEK,
        MONTH
    }

    /**
     * Tells a single measurement reading apart from a TIMING_DAY reading.
     */
    public enum ReadingSource {
        SINGLE_MEASUREMENT,
        TIMING_DAY
    }
}
