/*
 * Loads coach course categories for the browse screen and publishes them as ListResult state, plus
 * a Failure effect on error. Each load increments requestId and captures it, and results whose id
 * no longer matches are dropped, so only the newest request updates state. loadIfNeeded skips
 * loading when an earlier load succeeded or the state reports isComplete, which startBrowse sets
 * before each request; refresh always starts a new one.
 */
package com.dravelio.ring.health.classes.ui.browse;

import com.dravelio.frame.mvvm.StateHolder;
import com.dravelio.ring.health.classes.data.repository.ErrorClassifier;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import logging.AppLogger;
import app.result.Failure;
import app.result.ListResult;
import app.usecase.ObserveCurrentUseCase;

public final class CoachBrowseViewModel extends StateHolder<ListResult, Failure> {

    private final ObserveCurrentUseCase repository;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private boolean loaded;
    /**
     * Id of the newest request; a result carrying an older id is stale.
     */
    private long requestId;

    public CoachBrowseViewModel(ObserveCurrentUseCase repository) {
        super(ListResult.empty());
        this.repository = repository;
        track(disposables);
    }

    public void loadIfNeeded() {
        if (!loaded && !currentState().isComplete()) {
            startBrowse();
        }
    }

    public void refresh() {
        startBrowse();
    }

    private void onBrowseSucceeded(long requestId, List items) {
        // A later refresh makes this result stale: if requests 1 and 2 are started and result 1
        // arrives after that, it is ignored.
        if (requestId != this.requestId) {
            return;
        }
        AppLogger.info("Fitness browse request succeeded: requestId=" + requestId + ", categoryCount=" + items.size());
        loaded = true;
        setState(currentState().withItems(items));
    }

    private void onBrowseFailed(long requestId, Throwable throwable) {
        // Logged before the staleness check, so stale failures still appear in the log.
        AppLogger.e("Fitness browse requestId=" + requestId + ", " + ErrorClassifier.describeError(throwable));
        if (requestId != this.requestId) {
            return;
        }
        setState(currentState().withError(throwable));
        // Besides the state, a one-off effect lets the screen show a message.
        emitEffect(Failure.of(throwable));
    }

    private void startBrowse() {
        // Pre-increment, then capture in a local so each lambda reports the id of its own request.
        long requestId = ++this.requestId;
        AppLogger.info("Fitness browse request started: requestId=" + requestId);
        setState(currentState().completed());
        // Work runs on Schedulers.io() and results arrive on the main thread, so setState is only
        // called there.
        disposables.add(repository.execute(null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        items -> this.onBrowseSucceeded(requestId, (List) items),
                        throwable -> this.onBrowseFailed(requestId, (Throwable) throwable)
                ));
    }
}
