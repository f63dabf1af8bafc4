/*
 * Buckets a Celsius reading by half-open ranges: below 36.0 LOW, below 37.2 NORMAL, below 38.0
 * ELEVATED, otherwise HIGH_FEVER.
 */
package com.dravelio.ring.health.skintemperature.domain;

public enum SkinTempClassification {
    LOW,
    NORMAL,
    ELEVATED,
    HIGH_FEVER;

    public static SkinTempClassification fromCelsius(float celsius) {
        if (celsius < 36.0f) {
            return LOW;
        }
        if (celsius < 37.2f) {
            return NORMAL;
        }
        if (celsius < 38.0f) {
            return ELEVATED;
        }
        // NaN fails every comparison above, so it ends up here.
        return HIGH_FEVER;
    }
}
