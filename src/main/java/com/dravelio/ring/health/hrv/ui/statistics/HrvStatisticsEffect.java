/*
 * One-shot UI effect shared by the statistics view models, carrying a Type, whose only value is
 * LOAD_FAILED, and the causing throwable, created only through loadFailed.
 */
package com.dravelio.ring.health.hrv.ui.statistics;

import com.dravelio.frame.mvvm.UiEffect;

public final class HrvStatisticsEffect implements UiEffect {
    public enum Type {
        LOAD_FAILED
    }

    private final Type type;
    private final Throwable error;

    private HrvStatisticsEffect(Type type, Throwable error) {
        this.type = type;
        this.error = error;
    }

    public static HrvStatisticsEffect loadFailed(Throwable error) {
        return new HrvStatisticsEffect(Type.LOAD_FAILED, error);
    }

    public Type getType() {
        return type;
    }

    public Throwable getError() {
        return error;
    }
}
