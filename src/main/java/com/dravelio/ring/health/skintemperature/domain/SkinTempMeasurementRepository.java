package com.dravelio.ring.health.skintemperature.domain;

import skintemp.SkinTempState;

import io.reactivex.Observable;

public interface SkinTempMeasurementRepository {

    enum Failure {
        INCORRECT_WEAR
    }

    boolean isMeasuring();

    /**
     * Raw Observable: the element type is unchecked, so subscribers must cast results.
     */
    Observable observeResults();

    Observable<Failure> observeFailures();

    SkinTempMeasurementStartResult startMeasurement();

    SkinTempState getState();
}
