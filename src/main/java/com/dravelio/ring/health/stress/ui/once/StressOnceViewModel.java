/*
 * Loads one stress reading together with the readings of its week, for a given time. load runs the
 * loader's stream on an IO thread and applies each result on the main thread, which replaces the
 * state's info. An error moves the state to error and emits an effect carrying the throwable.
 */
package com.dravelio.ring.health.stress.ui.once;

import com.dravelio.frame.mvvm.StateHolder;
import com.dravelio.frame.mvvm.UiEffect;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import app.stress.data.WeekStressLoader;

import stressonce.StressOnceState;

public final class StressOnceViewModel extends StateHolder<StressOnceState, StressOnceViewModel.StressOnceEffect> {

    private final WeekStressLoader repository;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public StressOnceViewModel(WeekStressLoader repository) {
        super(StressOnceState.empty());
        this.repository = repository;
        track(disposables);
    }

    /**
     * Each call adds another subscription to disposables, which is handed to the base class in the
     * constructor.
     */
    public void load(long time) {
        setState(currentState().loading());
        disposables.add(repository.observeWeek(time)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoaded, this::onError));
    }

    /**
     * Both the single reading and the week list come from the same result, so they always match
     * the same requested time.
     */
    private void onLoaded(WeekStressLoader.WeekStressResult result) {
        setState(currentState().withInfo(result.getReading(), result.getWeekReadings()));
    }

    private void onError(Throwable throwable) {
        setState(currentState().withError(throwable));
        emitEffect(new StressOnceEffect(throwable));
    }

    /**
     * Only carries the throwable; there is no getter for it.
     */
    public static final class StressOnceEffect implements UiEffect {
        private final Throwable error;

        public StressOnceEffect(Throwable error) {
            this.error = error;
        }
    }
}
