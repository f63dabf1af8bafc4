package com.dravelio.ring.health.hrv.domain;

/**
 * Names shared by the HRV data: the span of a summary and the origin of a reading.
 */
public final class HrvData {

    private HrvData() {
    }

    /**
     * Span of HRV data: one day, one week or one month.
     */
    public enum Period {
        DAY,
        WEEK,
        MONTH
    }

    /**
     * Origin of an HRV reading: SINGLE_MEASUREMENT or TIMING_DAY.
     */
    public enum ReadingSource {
        SINGLE_MEASUREMENT,
        TIMING_DAY
    }
}
