/*
 * Checks that classify takes systolic then diastolic and returns the highest class that either
 * value reaches.
 */
package com.dravelio.ring.health.bloodpressure.domain;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Blood pressure classes: inclusive lower bounds, and either value alone lifts the class.
 */
public class BloodPressureClassificationTest {

    @Test
    public void eitherValueLiftsTheClassAtItsInclusiveBound() {
        // Each case sits on a bound: 119/79 is just below both; diastolic 80 and 100 lift their
        // cases, and systolic 140 and 185 lift theirs while the other value stays low.
        assertEquals(BloodPressureClassification.Level.NORMAL, BloodPressureClassification.classify(119, 79));
        assertEquals(BloodPressureClassification.Level.HIGH_NORMAL, BloodPressureClassification.classify(139, 80));
        assertEquals(BloodPressureClassification.Level.MILD, BloodPressureClassification.classify(140, 60));
        assertEquals(BloodPressureClassification.Level.MODERATE, BloodPressureClassification.classify(120, 100));
        assertEquals(BloodPressureClassification.Level.SEVERE, BloodPressureClassification.classify(185, 70));
    }
}
