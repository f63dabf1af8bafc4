/*
 * Describes a one-shot UI event made of a `Type` and an optional cause. `of` builds any type
 * without a cause, while `saveFailed` always uses `SHOW_SAVE_FAILED` and attaches the exception
 * that made the save fail.
 */
package com.dravelio.ring.health.heartrate.ui.settings;

import com.dravelio.frame.mvvm.UiEffect;

public final class HeartRateSettingEffect implements UiEffect {

    private final Type type;
    private final Throwable error;

    private HeartRateSettingEffect(Type type, Throwable error) {
        this.type = type;
        this.error = error;
    }

    public static HeartRateSettingEffect of(Type type) {
        return new HeartRateSettingEffect(type, null);
    }

    public static HeartRateSettingEffect saveFailed(Throwable error) {
        return new HeartRateSettingEffect(Type.SHOW_SAVE_FAILED, error);
    }

    public Type getType() {
        return type;
    }

    public enum Type {
        SHOW_DISCONNECTED,
        SHOW_SAVE_FAILED,
        RESTORE_PREVIOUS_VALUE,
        SAVE_SUCCEEDED
    }
}
