/*
 * One-shot effects of the coach detail view model: a typed failure carrying its cause, or a
 * request to start the course, built only through the two static factories.
 */
package com.dravelio.ring.health.classes.ui.detail;

import com.dravelio.frame.mvvm.UiEffect;

public final class CoachDetailEffect implements UiEffect {

    private final Type type;
    /**
     * Null for startCourse(); create stores whatever cause it is given.
     */
    private final Throwable error;

    public enum Type {
        DETAIL_FAILED,
        RELATED_FAILED,
        DOWNLOAD_FAILED,
        START_COURSE
    }

    private CoachDetailEffect(Type type, Throwable error) {
        this.type = type;
        this.error = error;
    }

    public static CoachDetailEffect create(Type type, Throwable error) {
        return new CoachDetailEffect(type, error);
    }

    public static CoachDetailEffect startCourse() {
        return new CoachDetailEffect(Type.START_COURSE, null);
    }

    public Type getType() {
        return type;
    }
}
