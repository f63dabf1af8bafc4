package com.dravelio.ring.health.meditation.ui.detail;

import com.dravelio.frame.mvvm.UiEffect;

/**
 * One-shot event from the online class dialog: a failure, or the class is ready to play.
 */
public final class MeditationDetailEffect implements UiEffect {

    private final Type type;
    private final Throwable error;

    public enum Type {
        DETAIL_FAILED,
        DOWNLOAD_FAILED,
        START_COURSE
    }

    private MeditationDetailEffect(Type type, Throwable error) {
        this.type = type;
        this.error = error;
    }

    public static MeditationDetailEffect create(Type type, Throwable error) {
        return new MeditationDetailEffect(type, error);
    }

    public Type getType() {
        return type;
    }
}
