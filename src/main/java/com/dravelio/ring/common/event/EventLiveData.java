package com.dravelio.ring.common.event;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

/**
 * A channel of the app's events. observe and observeForever work as on any LiveData and hand a
 * new observer the latest value; observeEvent and observeInActivity hand on only the values set
 * after the observer was added, so an event is not replayed to a screen that opens later.
 */
public class EventLiveData<T> extends MutableLiveData<T> {

    /** Counts the values set; an event observer passes on only those newer than its start. */
    private int version;

    private final Map<Observer<? super T>, Observer<T>> eventObservers = new HashMap<>();

    @Override
    public void setValue(T value) {
        version++;
        super.setValue(value);
    }

    public void observeEvent(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        Observer<T> wrapper = newEventObserver(observer);
        eventObservers.put(observer, wrapper);
        observe(owner, wrapper);
    }

    public void observeInActivity(@NonNull AppCompatActivity activity, @NonNull Observer<? super T> observer) {
        observeEvent(activity, observer);
    }

    @Override
    public void removeObserver(@NonNull Observer<? super T> observer) {
        Observer<T> wrapper = eventObservers.remove(observer);
        if (wrapper == null) {
            eventObservers.values().remove(observer);
        }
        super.removeObserver(wrapper != null ? wrapper : observer);
    }

    private Observer<T> newEventObserver(Observer<? super T> observer) {
        final int startVersion = version;
        return new Observer<T>() {
            private int seenVersion = startVersion;

            @Override
            public void onChanged(T value) {
                if (version > seenVersion) {
                    seenVersion = version;
                    observer.onChanged(value);
                }
            }
        };
    }
}
