/*
 * Reports completion of an online meditation once and remembers it across process death. The state
 * is a TimedFlag of the session start time and a flag that start sets while the report runs; both
 * outcomes clear it on the main thread. The start time and the completed flag live in the
 * SavedStateHandle.
 */
package com.dravelio.ring.health.classes.ui.playback;

import androidx.lifecycle.SavedStateHandle;

import com.dravelio.frame.mvvm.StateHolder;
import com.dravelio.ring.health.meditation.model.online.OnlineClassBean;

import breathing.TimedFlag;
import app.completion.OnlineCompletionReporter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class OnlineMeditationViewModel extends StateHolder<TimedFlag, OnlineMeditationEffect> {

    private final OnlineCompletionReporter repository;
    private final SavedStateHandle savedState;

    private boolean completed;

    public OnlineMeditationViewModel(SavedStateHandle savedState, OnlineCompletionReporter repository) {
        super(new TimedFlag(restoreStartTime(savedState), false));
        this.savedState = savedState;
        this.repository = repository;
        // Only a stored Boolean counts; a missing or other-typed value leaves completed false.
        Object raw = savedState.get("online_meditation_completed");
        completed = raw instanceof Boolean ? (boolean) raw : false;
        // Writing the start time back keeps it across restores, since restoreStartTime prefers a
        // positive stored value.
        savedState.set("online_meditation_start", currentState().getTimeMillis());
    }

    private void onComplete() {
        completed = true;
        savedState.set("online_meditation_completed", true);

        long timeMs = currentState().getTimeMillis();
        TimedFlag state = new TimedFlag(timeMs, false);
        setState(state);

        emitEffect(OnlineMeditationEffect.complete());
    }

    private void onSaveError(Throwable error) {
        long timeMs = currentState().getTimeMillis();
        TimedFlag state = new TimedFlag(timeMs, false);
        setState(state);

        emitEffect(OnlineMeditationEffect.saveFailed());
    }

    private static long restoreStartTime(SavedStateHandle savedState) {
        Long stored = savedState.get("online_meditation_start");
        long startVal = stored != null ? stored : 0L;

        // A missing or non-positive stored value is replaced by the current clock.
        if (startVal <= 0) {
            startVal = System.currentTimeMillis();
        }
        return startVal;
    }

    /**
     * Once completed, calls only re-emit COMPLETE without reporting again. While a report runs the
     * flag is true, and calls are ignored.
     */
    public void start(OnlineClassBean bean) {
        if (completed) {
            emitEffect(OnlineMeditationEffect.complete());
            return;
        }
        if (currentState().isEnabled()) {
            return;
        }

        long currentTimeMs = currentState().getTimeMillis();
        setState(new TimedFlag(currentTimeMs, true));

        track(repository.reportCompletion(bean, currentTimeMs).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> onComplete(), error -> onSaveError(error)));
    }
}
