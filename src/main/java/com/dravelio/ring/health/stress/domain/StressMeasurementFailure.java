/*
 * Lists the reasons a stress measurement can fail; incorrect wear is the only one defined.
 */
package com.dravelio.ring.health.stress.domain;

public enum StressMeasurementFailure {
    INCORRECT_WEAR
}
