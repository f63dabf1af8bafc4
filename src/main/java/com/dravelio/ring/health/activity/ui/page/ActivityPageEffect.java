/*
 * Immutable one-shot UI effect that carries a failure Throwable from a view model to its
 * observers; the only way to build one is ofError.
 */
package com.dravelio.ring.health.activity.ui.page;

import com.dravelio.frame.mvvm.UiEffect;

public final class ActivityPageEffect implements UiEffect {

    private final Throwable error;

    private ActivityPageEffect(Throwable error) {
        this.error = error;
    }

    public static ActivityPageEffect ofError(Throwable error) {
        return new ActivityPageEffect(error);
    }

    public Throwable getError() {
        return error;
    }

}
