/*
 * One-shot effects from the coach playback view model: COMPLETE carries the saved history record,
 * SAVE_FAILED its error, and STOP neither. Each is built by its own factory.
 */
package com.dravelio.ring.health.classes.ui.playback;

import com.dravelio.frame.mvvm.UiEffect;
import com.dravelio.ring.health.classes.db.ClassesHistory;

public final class CoachPlaybackEffect implements UiEffect {

    public enum Type {
        COMPLETE,
        STOP,
        SAVE_FAILED
    }

    private final Type type;
    private final Throwable error;
    /**
     * Set only by complete() and null for STOP and SAVE_FAILED, so check getType before using
     * getHistory.
     */
    private final ClassesHistory history;

    /**
     * Private, so the type and its payload always match the factory that was used.
     */
    private CoachPlaybackEffect(Type type, ClassesHistory history, Throwable error) {
        this.type = type;
        this.history = history;
        this.error = error;
    }

    public static CoachPlaybackEffect complete(ClassesHistory history) {
        return new CoachPlaybackEffect(Type.COMPLETE, history, null);
    }

    public static CoachPlaybackEffect saveFailed(Throwable error) {
        return new CoachPlaybackEffect(Type.SAVE_FAILED, null, error);
    }

    public static CoachPlaybackEffect stop() {
        return new CoachPlaybackEffect(Type.STOP, null, null);
    }

    public ClassesHistory getHistory() {
        return history;
    }

    public Type getType() {
        return type;
    }
}
