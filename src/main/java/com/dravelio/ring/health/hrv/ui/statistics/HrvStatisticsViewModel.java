/*
 * Holds the statistics screen's date, tab index and the start date fetched from HrvSummaryUseCase.
 * loadStartDate runs the query at most once at a time and not at all once a start date is present.
 * Failures set an error state and emit a LOAD_FAILED effect.
 */
package com.dravelio.ring.health.hrv.ui.statistics;

import com.dravelio.frame.mvvm.StateHolder;

import app.hrv2.HrvSummaryUseCase;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Date;

import statisticsstate.HrvStatisticsState;

public final class HrvStatisticsViewModel extends StateHolder<HrvStatisticsState, HrvStatisticsEffect> {
    private final HrvSummaryUseCase repository;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public HrvStatisticsViewModel(HrvSummaryUseCase repository) {
        super(HrvStatisticsState.initial(new Date()));
        this.repository = repository;
        track(disposables);
    }

    public void setStartDate(Date startDate) {
        // Updates the state's date through withDate only; it starts no query.
        setState(currentState().withDate(startDate));
    }

    public void loadStartDate() {
        // No new query while one is running or once a start date is in the state.
        if (currentState().isLoading() || currentState().getStartDate() != null) {
            return;
        }
        setState(currentState().loading());
        disposables.add(repository.execute(null)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        startDate -> setState(currentState().withStartDate(startDate)),
                        throwable -> {
                            // The error is stored in the state and also sent once as an effect.
                            setState(currentState().withError(throwable));
                            emitEffect(HrvStatisticsEffect.loadFailed(throwable));
                        }
                ));
    }

    public void selectTab(int position) {
        // Only tab positions 0 to 2 are accepted; for example 3 or -1 leaves the tab unchanged.
        if (position < 0 || position > 2) {
            return;
        }
        setState(currentState().withTab(position));
    }
}
