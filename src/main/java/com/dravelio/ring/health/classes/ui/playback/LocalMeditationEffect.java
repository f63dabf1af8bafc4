/*
 * One-shot effects of the local meditation view model: a fade-out cue, completion with an int
 * value, or a save failure.
 */
package com.dravelio.ring.health.classes.ui.playback;

import com.dravelio.frame.mvvm.UiEffect;

public final class LocalMeditationEffect implements UiEffect {

    public enum Type {
        FADE_OUT,
        COMPLETE,
        SAVE_FAILED
    }

    private final Type type;
    /**
     * Set only by complete(), to which the view model passes the minutes it saved; fadeOut and
     * saveFailed leave 0.
     */
    private final int value;

    private LocalMeditationEffect(Type type, int value) {
        this.type = type;
        this.value = value;
    }

    public static LocalMeditationEffect complete(int value) {
        return new LocalMeditationEffect(Type.COMPLETE, value);
    }

    public static LocalMeditationEffect fadeOut() {
        return new LocalMeditationEffect(Type.FADE_OUT, 0);
    }

    public static LocalMeditationEffect saveFailed() {
        return new LocalMeditationEffect(Type.SAVE_FAILED, 0);
    }

    public int getValue() {
        return value;
    }

    public Type getType() {
        return type;
    }
}
