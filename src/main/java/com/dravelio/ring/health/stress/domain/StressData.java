package com.dravelio.ring.health.stress.domain;

/**
 * Names shared by the stress data: the span of a summary and the origin of a reading.
 */
public final class StressData {

    private StressData() {
    }

    /**
     * Span of stress data: one day, one week or one month.
     */
    public enum Period {
        DAY,
        WEEK,
        MONTH
    }

    /**
     * Origin of a stress reading: SINGLE_MEASUREMENT or TIMING_DAY.
     */
    public enum ReadingSource {
        SINGLE_MEASUREMENT,
        TIMING_DAY
    }
}
