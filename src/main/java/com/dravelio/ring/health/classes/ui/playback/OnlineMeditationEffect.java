/*
 * One-shot outcome of reporting an online meditation, COMPLETE or SAVE_FAILED, carrying nothing
 * beyond its type.
 */
package com.dravelio.ring.health.classes.ui.playback;

import com.dravelio.frame.mvvm.UiEffect;

public final class OnlineMeditationEffect implements UiEffect {

    public enum Type {
        COMPLETE,
        SAVE_FAILED
    }

    private final Type type;

    /**
     * Private, so instances come only from the two factories.
     */
    private OnlineMeditationEffect(Type type) {
        this.type = type;
    }

    public static OnlineMeditationEffect complete() {
        return new OnlineMeditationEffect(Type.COMPLETE);
    }

    public static OnlineMeditationEffect saveFailed() {
        return new OnlineMeditationEffect(Type.SAVE_FAILED);
    }

    public Type getType() {
        return type;
    }
}
