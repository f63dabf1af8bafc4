/*
 * Loads completion history of one fixed HistoryKind for a filter. loadHistory stores the filter in
 * the state, queries on the io scheduler and applies the summary or error on the main thread, and
 * reload repeats the query with the filter held in the current state. A failure both updates the
 * state and emits an ErrorState effect.
 */
package com.dravelio.ring.health.classes.ui.history;

import com.dravelio.frame.mvvm.StateHolder;
import com.dravelio.ring.health.classes.domain.history.HistoryFilter;
import com.dravelio.ring.health.classes.domain.history.HistoryKind;

import app.completion.CompletionSummary;
import app.completion.HistoryQuery;
import app.history.state.ErrorState;
import app.history.state.HistoryState;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public final class ClassesHistoryViewModel extends StateHolder<HistoryState, ErrorState> {

    private final CompositeDisposable disposables;
    private final HistoryQuery repository;
    private final HistoryKind kind;

    // Incremented per query; results of older queries are ignored
    private long requestId;

    public ClassesHistoryViewModel(HistoryKind kind, HistoryQuery repository) {
        super(HistoryState.initial());
        this.disposables = new CompositeDisposable();
        this.kind = kind;
        this.repository = repository;
        track(disposables);
    }

    /**
     * With two quick calls tagged 1 and 2, a late reply for 1 returns here, so it can't overwrite
     * the records of query 2.
     */
    private void onHistoryLoaded(long id, CompletionSummary summary) {
        if (id != requestId) {
            return;
        }
        HistoryState next = currentState().withRecords(summary);
        setState(next);
    }

    private void onHistoryError(long id, Throwable error) {
        if (id != requestId) {
            return;
        }
        HistoryState next = currentState().withError(error);
        setState(next);
        emitEffect(new ErrorState(error));
    }

    public void loadHistory(HistoryFilter filter) {
        long id = requestId + 1L;
        requestId = id;
        // The filter is stored before the query, so reload reuses it even if this query fails.
        setState(currentState().withFilter(filter));
        HistoryKind kind = this.kind;
        disposables.add(repository.queryHistory(kind, filter).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(summary -> onHistoryLoaded(id, summary),
                        error -> onHistoryError(id, error)));
    }

    public void reload() {
        loadHistory(currentState().getFilter());
    }
}
