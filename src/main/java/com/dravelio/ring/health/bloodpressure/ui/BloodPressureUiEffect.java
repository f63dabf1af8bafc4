/*
 * One-off UI events sent by the blood pressure view models. Because the constructor is private,
 * they are built only through the static factories. Each factory fills only the payload its type
 * needs: loadFailed sets the error, measurementStartFailed sets the start result, and wearFailure
 * sets neither. Unset fields stay null.
 */
package com.dravelio.ring.health.bloodpressure.ui;

import com.dravelio.frame.mvvm.UiEffect;
import com.dravelio.ring.health.bloodpressure.domain.BloodPressureMeasurementStartResult;

public final class BloodPressureUiEffect implements UiEffect {
    public enum Type {
        LOAD_FAILED,
        MEASUREMENT_START_FAILED,
        SHOW_WEAR_FAILURE,
        OPEN_RECORDS
    }

    private final Type type;
    /**
     * Non-null only when created by loadFailed with a non-null error.
     */
    private final Throwable error;
    /**
     * Set only by measurementStartFailed; null for every other factory.
     */
    private final BloodPressureMeasurementStartResult startResult;

    private BloodPressureUiEffect(Type type, Throwable error, BloodPressureMeasurementStartResult startResult) {
        this.type = type;
        this.error = error;
        this.startResult = startResult;
    }

    public static BloodPressureUiEffect loadFailed(Throwable error) {
        return new BloodPressureUiEffect(Type.LOAD_FAILED, error, null);
    }

    public static BloodPressureUiEffect measurementStartFailed(BloodPressureMeasurementStartResult result) {
        return new BloodPressureUiEffect(Type.MEASUREMENT_START_FAILED, null, result);
    }

    public static BloodPressureUiEffect wearFailure() {
        return new BloodPressureUiEffect(Type.SHOW_WEAR_FAILURE, null, null);
    }

    public Type getType() {
        return type;
    }

    public Throwable getError() {
        return error;
    }

    public BloodPressureMeasurementStartResult getStartResult() {
        return startResult;
    }
}
