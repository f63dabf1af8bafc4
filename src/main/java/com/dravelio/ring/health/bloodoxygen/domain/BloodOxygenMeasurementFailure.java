/*
 * Enum of measurement failure reasons; its single value is INCORRECT_WEAR.
 */
package com.dravelio.ring.health.bloodoxygen.domain;

public enum BloodOxygenMeasurementFailure {
    INCORRECT_WEAR
}
