package com.dravelio.ring.common.component.segmentedview;

/**
 * A sleep stage as the ring's records number it; GAP marks time without sleep data between two
 * records. The value of each stage is its position here.
 */
public enum SleepState {
    AWAKE,
    LIGHT,
    RESTFUL,
    REM,
    GAP;

    public int getValue() {
        return ordinal();
    }
}
