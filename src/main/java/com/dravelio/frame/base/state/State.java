/*
 * Holds an observable value that notifies observers even when the same reference is set again,
 * unless debouncing is on; an optional listener hears only real changes.
 */
package com.dravelio.frame.base.state;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

public class State<T> extends ObservableField<T> {

    /**
     * 为 true 时，设置相同的值不会强制通知 view 更新
     */
    private final boolean isDebouncing;

    public State(@NonNull T value) {
        this(value, false);
    }

    public State(@NonNull T value, boolean isDebouncing) {
        super(value);
        this.isDebouncing = isDebouncing;
    }

    @Override
    public void set(@NonNull T value) {
        set(value, null);
    }

    public void set(@NonNull T value, SetListener setListener) {
        // Uses reference comparison, matching ObservableField, so an equal but distinct object
        // counts as a change and reaches the listener.
        boolean isEquals = get() == value;

        super.set(value);

        // ObservableField 在值相同时不会通知，这里手动补发
        if (!isDebouncing) {
            if (isEquals) {
                notifyChange();
            }
        }

        if (!isEquals && setListener != null) {
            setListener.onChanged(value);
        }
    }

    public interface SetListener {
        void onChanged(Object value);
    }
}
