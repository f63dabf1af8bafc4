/*
 * Three measurement modes: none, a single reading, or all day.
 */
package com.dravelio.ring.health.bloodoxygen.domain;

public enum BloodOxygenMeasurementMode {
    NONE,
    SINGLE,
    ALL_DAY
}
