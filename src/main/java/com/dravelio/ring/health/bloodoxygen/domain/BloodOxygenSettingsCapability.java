/*
 * Three levels of settings support: not supported, sleep only, all day.
 */
package com.dravelio.ring.health.bloodoxygen.domain;

public enum BloodOxygenSettingsCapability {
    NOT_SUPPORTED,
    SLEEP_ONLY,
    ALL_DAY
}
