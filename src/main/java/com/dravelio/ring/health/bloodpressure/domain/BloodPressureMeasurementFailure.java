/*
 * Lists the reasons a measurement can fail; here only incorrect wear.
 */
package com.dravelio.ring.health.bloodpressure.domain;

public enum BloodPressureMeasurementFailure {
    INCORRECT_WEAR
}
