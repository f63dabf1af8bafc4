/*
 * Checks the day screen's UI state: how a reading maps to a status band, and how the measurement
 * flags change with whether the shown date is today.
 */
package com.dravelio.ring.health.bloodoxygen.ui.day;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dravelio.ring.health.bloodoxygen.domain.BloodOxygenMeasurementMode;

import org.junit.Test;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import app.bloodoxygen3.BloodOxygenState;

public class BloodOxygenDayUiStateTest {

    @Test
    public void statusBandsSplitAt95And90() {
        // 0 means no reading; 95 and up is normal, 90 to 94 is low, and below 90 is too low.
        assertEquals(BloodOxygenDayUiState.ValueStatus.NONE, BloodOxygenDayUiState.statusFor(0));
        assertEquals(BloodOxygenDayUiState.ValueStatus.NORMAL, BloodOxygenDayUiState.statusFor(95));
        assertEquals(BloodOxygenDayUiState.ValueStatus.LOW, BloodOxygenDayUiState.statusFor(94));
        assertEquals(BloodOxygenDayUiState.ValueStatus.LOW, BloodOxygenDayUiState.statusFor(90));
        assertEquals(BloodOxygenDayUiState.ValueStatus.TOO_LOW, BloodOxygenDayUiState.statusFor(89));
    }

    @Test
    public void singleMeasurementWaitsOnlyOnTodayAndStartsOnlyWhenIdle() {
        BloodOxygenState measuring = new BloodOxygenState(true, false, false, false, true,
                BloodOxygenMeasurementMode.SINGLE, true);
        BloodOxygenState idle = new BloodOxygenState(true, false, false, false, false,
                BloodOxygenMeasurementMode.NONE, true);
        // A moment one day before now, so not today.
        Date yesterday = new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1));

        // With a single measurement running, today reports it in progress and still counts as not
        // measuring, but has no active measurement.
        BloodOxygenDayUiState today = BloodOxygenDayUiState.create(new Date(), measuring);
        assertTrue(today.isSingleMeasurementInProgress());
        assertTrue(today.isNotMeasuring());
        assertFalse(today.hasActiveMeasurementToday());

        // Moving the date keeps the measurement in progress but turns isNotMeasuring false.
        BloodOxygenDayUiState past = today.withDate(yesterday);
        assertTrue(past.isSingleMeasurementInProgress());
        assertFalse(past.isNotMeasuring());

        // Once the ring is idle, only today has an active measurement.
        assertTrue(today.withMeasurement(idle).hasActiveMeasurementToday());
        assertFalse(past.withMeasurement(idle).hasActiveMeasurementToday());
    }
}
