/*
 * Holds the meditation home list state and loads it through ObserveLatestUseCase on an IO thread,
 * delivering results on the main thread. Each request takes the next number in requestId, and
 * callbacks whose number no longer matches are dropped, so only the newest request changes state.
 * A failure stores the error in the state and also emits a Failure effect. loadIfNeeded starts a
 * request only before the first success and while the state's finished flag is clear;
 * requestBrowse sets that flag when a request starts. refresh always starts a request.
 */
package com.dravelio.ring.health.meditation.ui.online;

import com.dravelio.frame.mvvm.StateHolder;
import com.dravelio.ring.health.classes.data.repository.ErrorClassifier;

import common.result.ListResult;

import app.result.Failure;
import app.usecase.ObserveLatestUseCase;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import logging.AppLogger;

/**
 * 瑜伽主页的列表统一管理
 */
public final class MeditationBrowseViewModel extends StateHolder<ListResult, Failure> {

  private final ObserveLatestUseCase useCase;

  private final CompositeDisposable disposables = new CompositeDisposable();
  private long requestId;
  private boolean hasLoaded;

  public MeditationBrowseViewModel(ObserveLatestUseCase useCase) {
    super(ListResult.empty());
    this.useCase = useCase;
    track(disposables);
  }

  private void onBrowseSucceeded(long currentRequestId, List items) {
    // A stale reply is ignored: refreshing twice gives ids 1 and 2, and a late reply for 1 leaves
    // the state untouched.
    if (currentRequestId != requestId) {
      return;
    }
    AppLogger.info("Meditation browse request succeeded: requestId="
            + currentRequestId
            + ", categoryCount="
            + items.size());
    hasLoaded = true;
    setState(currentState().withItems(items));
  }

  private void onBrowseFailed(long currentRequestId, Throwable error) {
    AppLogger.error("Meditation browse requestId="
            + currentRequestId
            + ", "
            + ErrorClassifier.describeError(error));
    // Failures are logged even when stale, but only the current request updates state and emits an
    // effect.
    if (currentRequestId != requestId) {
      return;
    }
    setState(currentState().withError(error));
    emitEffect(Failure.of(error));
  }

  private void requestBrowse() {
    long currentRequestId = ++requestId;
    AppLogger.info("Meditation browse request started: requestId=" + currentRequestId);
    setState(currentState().withFinished());
    disposables.add(useCase.execute(null)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(items -> onBrowseSucceeded(currentRequestId, (List) items), error -> onBrowseFailed(currentRequestId, (Throwable) error)));
  }

  public void loadIfNeeded() {
    if (!hasLoaded && !currentState().isFinished()) {
      requestBrowse();
    }
  }

  public void refresh() {
    requestBrowse();
  }
}
