/*
 * Contract for the skin temperature measurement flow: start or cancel a measurement, read the
 * current state, and observe stored results and failures as separate streams.
 */
package com.dravelio.ring.health.skintemperature.domain;

import app.skintemp.SkinTempState;

import io.reactivex.Observable;

public interface SkinTempMeasurementRepository {

    enum Failure {
        INCORRECT_WEAR
    }

    boolean cancelMeasurement();

    /**
     * Signals a stored measurement; subscribers only re-read state.
     */
    Observable<Object> observeResults();

    Observable<Failure> observeFailures();

    SkinTempMeasurementStartResult startMeasurement();

    SkinTempState getState();
}
