/*
 * Wraps the throwable from a failed sleep period load as a one-off UI effect; the private
 * constructor leaves loadFailed as the only way to build one.
 */
package com.dravelio.ring.health.sleep.ui.period;

import androidx.annotation.NonNull;

import com.dravelio.frame.mvvm.UiEffect;

public final class SleepPeriodEffect implements UiEffect {
    @NonNull
    private final Throwable error;

    private SleepPeriodEffect(@NonNull Throwable error) {
        this.error = error;
    }

    public static SleepPeriodEffect loadFailed(@NonNull Throwable error) {
        return new SleepPeriodEffect(error);
    }

    @NonNull
    public Throwable getError() {
        return error;
    }
}
