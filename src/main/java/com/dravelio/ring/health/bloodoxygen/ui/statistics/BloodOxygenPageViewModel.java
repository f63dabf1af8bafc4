/*
 * Holds the state for the blood oxygen statistics pager: the selected start date, the page index
 * and an end date fetched once from the repository. initialize sets the start date only on its
 * first call. loadStartDate queries the latest date in the background and stores it as the end
 * date. Errors are stored in the state and sent as a load-failed effect.
 */
package com.dravelio.ring.health.bloodoxygen.ui.statistics;

import com.dravelio.frame.mvvm.StateHolder;
import com.dravelio.ring.health.bloodoxygen.domain.BloodOxygenRepository;
import com.dravelio.ring.health.bloodoxygen.ui.BloodOxygenUiEffect;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;

import app.health.model.TimedState;

public final class BloodOxygenPageViewModel extends StateHolder<TimedState, BloodOxygenUiEffect> {
    private final BloodOxygenRepository repository;
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Stops later initialize calls, such as after view recreation, from resetting a start date the
     * user has already changed.
     */
    private boolean initialized;

    public BloodOxygenPageViewModel(BloodOxygenRepository repository) {
        super(TimedState.create(new java.util.Date()));
        this.repository = repository;
        track(disposables);
    }

    public void initialize(java.util.Date current) {
        if (initialized) {
            return;
        }
        initialized = true;
        setState(currentState().withStartDate(current));
    }

    public void setPageIndex(int index) {
        // Only indexes 0, 1 and 2 are accepted, and any other value is ignored without changing
        // the state.
        if (index < 0 || index > 2) {
            return;
        }
        setState(currentState().withCount(index));
    }

    public void loadStartDate() {
        // The query runs at most once at a time and not at all once an end date is present, so
        // repeated calls are cheap.
        if (currentState().isRunning() || currentState().getEndDate() != null) {
            return;
        }
        setState(currentState().markRunning());
        disposables.add(
                repository.observeLatest()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(date -> setState(currentState().withEndDate(date)),
                                error -> {
                                    setState(currentState().withError(error));
                                    emitEffect(BloodOxygenUiEffect.loadFailed(error));
                                })
        );
    }

    public void selectDate(java.util.Date date) {
        // Unlike initialize, this always replaces the start date.
        setState(currentState().withStartDate(date));
    }
}
