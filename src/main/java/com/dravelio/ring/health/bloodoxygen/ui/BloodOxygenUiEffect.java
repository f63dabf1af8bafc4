/*
 * Carries one event from the blood oxygen view models to their screen. The private constructor and
 * the three factories fix which payload each type carries.
 */
package com.dravelio.ring.health.bloodoxygen.ui;

import androidx.annotation.Nullable;

import com.dravelio.frame.mvvm.UiEffect;
import com.dravelio.ring.health.bloodoxygen.domain.BloodOxygenMeasurementStartResult;

/**
 * One-off event of the blood oxygen screens: a failed load, the outcome of a measurement start, or
 * a measurement the ring reported as badly worn.
 */
public final class BloodOxygenUiEffect implements UiEffect {

    /**
     * LOAD_FAILED carries only the error, MEASUREMENT_START_RESULT only the start result, and
     * SHOW_WEAR_FAILURE neither; the unused field is null in each case.
     */
    public enum Type {
        LOAD_FAILED,
        MEASUREMENT_START_RESULT,
        SHOW_WEAR_FAILURE
    }

    private final Type type;
    @Nullable
    private final Throwable error;
    @Nullable
    private final BloodOxygenMeasurementStartResult startResult;

    /**
     * Private, so every instance comes from a factory and its type always matches the payload it
     * carries.
     */
    private BloodOxygenUiEffect(Type type, @Nullable Throwable error, @Nullable BloodOxygenMeasurementStartResult startResult) {
        this.type = type;
        this.error = error;
        this.startResult = startResult;
    }

    public static BloodOxygenUiEffect loadFailed(Throwable error) {
        return new BloodOxygenUiEffect(Type.LOAD_FAILED, error, null);
    }

    public static BloodOxygenUiEffect startResult(BloodOxygenMeasurementStartResult result) {
        return new BloodOxygenUiEffect(Type.MEASUREMENT_START_RESULT, null, result);
    }

    public static BloodOxygenUiEffect wearFailure() {
        return new BloodOxygenUiEffect(Type.SHOW_WEAR_FAILURE, null, null);
    }

    public Type getType() {
        return type;
    }

    /**
     * Set only by loadFailed; null for the other two types.
     */
    @Nullable
    public Throwable getError() {
        return error;
    }

    /**
     * Set only by startResult; null for the other two types.
     */
    @Nullable
    public BloodOxygenMeasurementStartResult getStartResult() {
        return startResult;
    }
}
