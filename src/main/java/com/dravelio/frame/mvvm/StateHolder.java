/*
 * Base view model keeping one state value and a separate channel of one-shot effects, both exposed
 * as read-only LiveData. Subclasses change them with the set methods on the main thread or the
 * post methods from other threads, and pass Rx subscriptions to track so they are disposed on
 * clearRequests or when the model is cleared.
 */
package com.dravelio.frame.mvvm;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.kunminx.architecture.ui.callback.UnPeekLiveData;

public abstract class StateHolder<S, E extends UiEffect> extends ViewModel {

    private final UnPeekLiveData<E> mutableEffects = new UnPeekLiveData<>();
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    private final MutableLiveData<S> mutableState;

    protected StateHolder(S initialState) {
        mutableState = new MutableLiveData<>(initialState);
    }

    protected final void clearRequests() {
        // Clear disposes every tracked subscription yet leaves the container open, so later
        // requests can still be tracked.
        disposables.clear();
    }

    @NonNull
    protected final S currentState() {
        S value = mutableState.getValue();
        if (value == null) {
            throw new IllegalStateException("StateHolder state must not be null");
        }
        return value;
    }

    @MainThread
    protected final void emitEffect(@NonNull E effect) {
        mutableEffects.setValue(effect);
    }

    @NonNull
    public final LiveData<E> getEffects() {
        return mutableEffects;
    }

    @NonNull
    public final LiveData<S> getState() {
        return mutableState;
    }

    @Override
    protected void onCleared() {
        disposables.clear();
        super.onCleared();
    }

    protected final void postEffect(@NonNull E effect) {
        // postValue hands the value to the main thread later; if several posts arrive before it
        // runs, only the last is delivered.
        mutableEffects.postValue(effect);
    }

    /**
     * 在子线程中修改状态值。
     * @param state 新状态值。
     */
    protected final void postState(@NonNull S state) {
        mutableState.postValue(state);
    }

    /**
     * 在主线程中修改状态值。
     * @param state 新状态值。
     */
    @MainThread
    protected final void setState(@NonNull S state) {
        mutableState.setValue(state);
    }

    protected final void track(@NonNull io.reactivex.disposables.Disposable disposable) {
        disposables.add(disposable);
    }
}
