/*
 * Runs a coach course playback session held in a SampleCounter and mirrors it as a StateTimestamp
 * of the session start time plus a counter snapshot. A one-second interval ticks the counter while
 * active is true. Every change goes through publishState, which first writes the counter fields
 * and start time to the SavedStateHandle so restore and startTime can rebuild the session after
 * process death. complete and stop act only when session.tryClose() returns true; complete then
 * reports the session and emits COMPLETE, or on failure pauses and emits SAVE_FAILED.
 */
package com.dravelio.ring.health.classes.ui.playback;

import androidx.lifecycle.SavedStateHandle;

import com.dravelio.frame.mvvm.StateHolder;
import com.dravelio.ring.health.classes.coach.model.CoachCourseBean;
import com.dravelio.ring.health.classes.db.ClassesHistory;

import breathing.StateTimestamp;
import app.completion.CoachCompletionReporter;
import app.measure.counter.SampleCounter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public final class CoachPlaybackViewModel extends StateHolder<StateTimestamp, CoachPlaybackEffect> {

    /**
     * Not final because pause swaps in a new counter. The ticker reads this.session on each tick,
     * so it follows the swap.
     */
    private SampleCounter session;
    /**
     * False by default, so ticks are ignored until setActive(true).
     */
    private boolean active;
    private final CoachCompletionReporter saver;
    private final SavedStateHandle savedState;

    public CoachPlaybackViewModel(SavedStateHandle savedState, CoachCompletionReporter saver) {
        this(savedState, restore(savedState), saver);
    }

    /**
     * coach_index becomes the counter's available count and coach_spent its total, matching what
     * saveState writes. Missing keys give 0 or false, and capacity always restarts at 0.
     */
    private static SampleCounter restore(SavedStateHandle savedState) {
        int index = (Integer) restoreValue(savedState, "coach_index", 0);
        int spent = (Integer) restoreValue(savedState, "coach_spent", 0);
        boolean paused = (Boolean) restoreValue(savedState, "coach_paused", Boolean.FALSE);
        boolean resting = (Boolean) restoreValue(savedState, "coach_resting", Boolean.FALSE);

        return new SampleCounter(0, index, spent, paused, resting, false);
    }

    private void onTick(SampleCounter counter, Long tick) {
        if (!active) {
            return;
        }
        counter.tick();
        publishState();
    }

    private void onSaved(ClassesHistory history) {
        CoachPlaybackEffect effect = CoachPlaybackEffect.complete(history);
        emitEffect(effect);
    }

    private void onSaveError(Throwable error) {
        pause();
        emitEffect(CoachPlaybackEffect.saveFailed(error));
    }

    /**
     * Writes the keys that restore reads back (available, total, dirty and idle flags) plus
     * coach_start for startTime.
     */
    private void saveState() {
        SampleCounter.CounterSnapshot snapshot = session.snapshot();
        savedState.set("coach_start", currentState().getTimestamp());
        savedState.set("coach_spent", snapshot.getTotal());
        savedState.set("coach_index", snapshot.getAvailable());
        savedState.set("coach_paused", snapshot.isDirty());
        savedState.set("coach_resting", snapshot.isIdle());
    }

    /**
     * Keeps the start timestamp unchanged and pairs it with a fresh snapshot.
     */
    private void publishState() {
        saveState();
        long timestamp = currentState().getTimestamp();
        StateTimestamp state = new StateTimestamp(timestamp, session.snapshot());
        setState(state);
    }

    // Replaces the session with a paused copy of its current progress
    private void pause() {
        SampleCounter.CounterSnapshot snapshot = session.snapshot();
        int capacity = snapshot.getCapacity();
        int available = snapshot.getAvailable();
        int total = snapshot.getTotal();
        // Idle and the last flag are cleared, and the ticker uses the new counter from its next
        // tick.
        session = new SampleCounter(capacity, available, total, true, false, false);
        publishState();
    }

    public void setIndex(int index) {
        session.setCapacity(index);
        publishState();
    }

    public void start() {
        session.pause();
        CoachPlaybackViewModel.this.publishState();
    }

    public void setSpent(int spent) {
        session.addTotal(spent);
        CoachPlaybackViewModel.this.publishState();
    }

    public void setDuration(int duration) {
        session.setAvailable(duration);
        CoachPlaybackViewModel.this.publishState();
    }

    public void toggleRest() {
        session.markDirty();
        CoachPlaybackViewModel.this.publishState();
    }

    public void complete(CoachCourseBean bean, List voiceLabels) {
        boolean tryClose = session.tryClose();
        if (!tryClose) {
            return;
        }
        publishState();
        // Read after publishState, so the reported duration is the total of the closed counter.
        long startTime = currentState().getTimestamp();
        int totalDuration = currentState().getState().getTotal();
        track(saver.reportCompletion(bean, voiceLabels, startTime, totalDuration).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(history -> onSaved((ClassesHistory) history),
                        error -> onSaveError((Throwable) error)));
    }

    public void stop() {
        boolean options = session.tryClose();
        if (!options) {
            return;
        }
        publishState();
        CoachPlaybackEffect stopEffect = CoachPlaybackEffect.stop();
        emitEffect(stopEffect);
    }

    public void reset() {
        session.reset();
        publishState();
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * saveState runs at once, so the start time and counter keys are stored even if nothing else
     * changes.
     */
    private CoachPlaybackViewModel(SavedStateHandle savedState, SampleCounter session, CoachCompletionReporter saver) {
        super(new StateTimestamp(startTime(savedState), session.snapshot()));
        this.saver = saver;
        this.savedState = savedState;
        this.session = session;
        saveState();
        track(Observable.interval(1L, 1L, TimeUnit.SECONDS).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> onTick(this.session, tick)));
    }

    /**
     * A missing, zero or negative saved value is replaced by the current clock.
     */
    private static long startTime(SavedStateHandle savedState) {
        Long savedTime = (Long) savedState.get("coach_start");
        if (savedTime != null && savedTime > 0L) {
            return savedTime;
        }
        return System.currentTimeMillis();
    }

    /**
     * Falls back only when the key is absent or holds null; any other stored value is returned as
     * is for the caller's cast.
     */
    private static Object restoreValue(SavedStateHandle savedState, String tag, Object fallback) {
        Object value = savedState.get(tag);
        if (value == null) {
            return fallback;
        }
        return value;
    }
}
