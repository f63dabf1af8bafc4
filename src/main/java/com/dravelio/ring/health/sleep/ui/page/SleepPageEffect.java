/*
 * One-shot UI effect carrying the throwable from a failed load; it is built only through
 * loadFailed and read back via getError.
 */
package com.dravelio.ring.health.sleep.ui.page;

import androidx.annotation.NonNull;

import com.dravelio.frame.mvvm.UiEffect;

public final class SleepPageEffect implements UiEffect {
    private final Throwable error;

    private SleepPageEffect(@NonNull Throwable error) {
        this.error = error;
    }

    public static SleepPageEffect loadFailed(@NonNull Throwable error) {
        return new SleepPageEffect(error);
    }

    @NonNull
    public Throwable getError() {
        return error;
    }
}
