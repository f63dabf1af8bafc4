/*
 * Loads stress records grouped by day into the screen state. load marks the state as loading,
 * subscribes to the group stream on an IO thread and applies each list on the main thread. A
 * failure sets the error state and emits an effect whose throwable observers can read through
 * getError.
 */
package com.dravelio.ring.health.stress.ui.records;

import com.dravelio.frame.mvvm.StateHolder;
import com.dravelio.frame.mvvm.UiEffect;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import app.stress.data.StressGroupsLoader;

import stressrecords.StressRecordsState;

public final class StressRecordsViewModel extends StateHolder<StressRecordsState, StressRecordsViewModel.StressRecordsEffect> {
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final StressGroupsLoader repository;

    public StressRecordsViewModel(StressGroupsLoader repository) {
        super(StressRecordsState.initial());
        this.repository = repository;
        track(disposables);
    }

    /**
     * Subscriptions are collected in disposables, which the base class tracks from the constructor
     * on.
     */
    public void load() {
        setState(currentState().loading());
        disposables.add(repository.observeGroups()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRecordsLoaded, this::onError));
    }

    /**
     * The list is raw, so its element type is not checked here; it is passed straight into the
     * state.
     */
    private void onRecordsLoaded(List dayGroups) {
        setState(currentState().withRecords(dayGroups));
    }

    /**
     * The error is kept in the state and also sent as a one-off effect, so observers that only
     * read the state still see it.
     */
    private void onError(Throwable throwable) {
        setState(currentState().withError(throwable));
        emitEffect(new StressRecordsEffect(throwable));
    }

    public static final class StressRecordsEffect implements UiEffect {
        private final Throwable error;

        public StressRecordsEffect(Throwable error) {
            this.error = error;
        }

        public Throwable getError() {
            return error;
        }
    }
}
