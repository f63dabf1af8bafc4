/*
 * Maps a systolic/diastolic pair to one of five levels. It tests thresholds from most severe
 * downward, so the first band that either value reaches wins.
 */
package com.dravelio.ring.health.bloodpressure.domain;

public final class BloodPressureClassification {
    private BloodPressureClassification() {
    }

    /**
     * Example: 130/95 passes the 180/110 and 160/100 checks, but diastolic 95 meets 90, so the
     * result is MILD.
     */
    public static Level classify(int systolic, int diastolic) {
        if (systolic >= 180 || diastolic >= 110) {
            return Level.SEVERE;
        }
        if (systolic >= 160 || diastolic >= 100) {
            return Level.MODERATE;
        }
        if (systolic >= 140 || diastolic >= 90) {
            return Level.MILD;
        }
        if (systolic >= 120 || diastolic >= 80) {
            return Level.HIGH_NORMAL;
        }
        return Level.NORMAL;
    }

    public enum Level {
        NORMAL,
        HIGH_NORMAL,
        MILD,
        MODERATE,
        SEVERE
    }
}
