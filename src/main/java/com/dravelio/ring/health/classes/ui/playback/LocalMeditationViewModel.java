/*
 * Runs a local meditation session through a BreathingSessionStateMachine and publishes each
 * machine snapshot, with the saving flag, as a BreathingStateChange. A one-second interval calls
 * tick, which advances the countdown or playback only after setStarted(true) and while no save
 * runs. When playback finishes, or start() gets true from machine.complete(), minutes are reported
 * through the repository and COMPLETE or SAVE_FAILED follows. Each publish also stores phase,
 * sound, duration, countdown and elapsed seconds in the SavedStateHandle for restoreMachine.
 */
package com.dravelio.ring.health.classes.ui.playback;

import androidx.lifecycle.SavedStateHandle;

import com.dravelio.frame.mvvm.StateHolder;
import com.dravelio.ring.health.classes.domain.playback.BreathingSessionStateMachine;
import com.dravelio.ring.health.classes.domain.playback.BreathingSessionStateMachine.Phase;
import com.dravelio.ring.health.classes.domain.playback.BreathingSessionStateMachine.PhaseSnapshot;
import com.dravelio.ring.health.meditation.model.LocalClassBean;

import breathing.BreathingStateChange;
import app.completion.LocalCompletionReporter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public final class LocalMeditationViewModel extends StateHolder<BreathingStateChange, LocalMeditationEffect> {

    private final BreathingSessionStateMachine machine;
    private final SavedStateHandle savedState;
    private final LocalCompletionReporter repository;

    /**
     * Starts empty. setSession replaces it along with meditation, and save sends the value held at
     * that moment.
     */
    private String notes;
    private LocalClassBean meditation;
    private boolean started;
    /**
     * True from save until onSaved or onSaveError; while it is set, ticks, start and further saves
     * are ignored.
     */
    private boolean saving;

    public LocalMeditationViewModel(SavedStateHandle savedState, LocalCompletionReporter repository) {
        this(savedState, repository, restoreMachine(savedState));
    }

    /**
     * The initial state comes from the restored machine with saving false. saveState runs at once,
     * so the restored values are written back before any tick.
     */
    private LocalMeditationViewModel(SavedStateHandle savedState, LocalCompletionReporter repository, BreathingSessionStateMachine machine) {
        super(new BreathingStateChange(machine.snapshot(), false));
        this.notes = "";
        this.savedState = savedState;
        this.repository = repository;
        this.machine = machine;
        saveState();
        track(Observable.interval(1L, 1L, TimeUnit.SECONDS).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> onTick(tick)));
    }

    private void onTick(Long tick) {
        tick();
    }

    /**
     * Clears saving before publishing, so the state drops the flag before COMPLETE carries the
     * reported minutes.
     */
    private void onSaved(int minutes) {
        saving = false;
        publishState();
        LocalMeditationEffect effect = LocalMeditationEffect.complete(minutes);
        emitEffect(effect);
    }

    /**
     * Calls machine.forcePause() before publishing, so the snapshot shown with SAVE_FAILED already
     * reflects it.
     */
    private void onSaveError(Throwable error) {
        saving = false;
        machine.forcePause();
        publishState();
        LocalMeditationEffect effect = LocalMeditationEffect.saveFailed();
        emitEffect(effect);
    }

    private void saveState() {
        PhaseSnapshot state = machine.snapshot();
        savedState.set("local_phase", state.getPhase().name());
        savedState.set("local_sound", state.getSoundId());
        savedState.set("local_duration", state.getDurationMinutes());
        savedState.set("local_countdown", state.getCountdownSeconds());
        savedState.set("local_elapsed", state.getElapsedSeconds());
    }

    private void publishState() {
        saveState();
        PhaseSnapshot snapshot = machine.snapshot();
        BreathingStateChange stateBean = new BreathingStateChange(snapshot, saving);
        setState(stateBean);
    }

    /**
     * Missing keys fall back to INTRO, sound 0, duration 3, countdown 0 and elapsed 0. The phase
     * is stored by name and rebuilt with valueOf, and a null name keeps INTRO.
     */
    private static BreathingSessionStateMachine restoreMachine(SavedStateHandle savedState) {
        Phase currentPhase = Phase.INTRO;
        try {
            String storedPhaseName = savedState.get("local_phase");
            if (storedPhaseName != null) {
                currentPhase = Phase.valueOf(storedPhaseName);
            }
        } catch (IllegalArgumentException e) {
            // An unknown stored phase falls back to the intro
        }
        int currentSoundId = (Integer) restoreValue(savedState, "local_sound", 0);
        int currentDuration = (Integer) restoreValue(savedState, "local_duration", 3);
        int countdown = (Integer) restoreValue(savedState, "local_countdown", 0);
        int elapsed = (Integer) restoreValue(savedState, "local_elapsed", 0);

        // A completed session is restored as paused
        boolean isCompleted = currentPhase == Phase.COMPLETED;
        Phase safePhase = isCompleted ? Phase.PAUSED : currentPhase;

        return new BreathingSessionStateMachine(
                safePhase, currentSoundId, currentDuration, countdown, elapsed
        );
    }

    public void setSession(LocalClassBean meditation, String notes) {
        this.meditation = meditation;
        this.notes = notes;
    }

    /**
     * Needs a meditation from setSession and no save running. saving is published before
     * subscribing so the screen sees it at once, and the sound and planned duration come from the
     * current snapshot.
     */
    private void save(int minutes) {
        if (saving || meditation == null) {
            return;
        }
        saving = true;
        publishState();

        PhaseSnapshot snapshot = machine.snapshot();
        int soundId = snapshot.getSoundId();
        int durationMinutes = snapshot.getDurationMinutes();
        String sessionNotes = notes;

        track(repository.reportCompletion(meditation, soundId, durationMinutes, minutes, sessionNotes)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> onSaved(minutes), throwable -> onSaveError(throwable)));
    }

    public void start() {
        if (saving) {
            return;
        }
        if (meditation == null) {
            return;
        }
        boolean completed = machine.complete();
        if (!completed) {
            return;
        }
        publishState();
        // Reported minutes are at least 1: 0 elapsed minutes becomes 1, and 7 stays 7.
        int totalDurationMinutes = Math.max(1, machine.getElapsedMinutes());
        save(totalDurationMinutes);
    }

    private void tick() {
        if (!started || saving) {
            return;
        }
        PhaseSnapshot snapshot = machine.snapshot();

        // COUNTDOWN only ticks the countdown; any phase other than COUNTDOWN or PLAYING leaves the
        // tick unused.
        if (snapshot.getPhase() == Phase.COUNTDOWN) {
            machine.tickCountdown();
            publishState();
            return;
        }

        if (snapshot.getPhase() != Phase.PLAYING) {
            return;
        }

        boolean isFinished = machine.tickPlayback();
        PhaseSnapshot updatedSnapshot = machine.snapshot();

        // Uses the snapshot taken after the tick. With 5 minutes the target is 300 s, so fadeOut
        // is emitted when elapsed reaches 298.
        int totalSecondsTarget = updatedSnapshot.getDurationMinutes() * 60;
        int elapsedSeconds = updatedSnapshot.getElapsedSeconds();
        int remainingSeconds = totalSecondsTarget - elapsedSeconds;

        // Fade out two seconds before the session ends
        boolean isNearEnd = remainingSeconds == 2;
        if (isNearEnd) {
            LocalMeditationEffect fadeEffect = LocalMeditationEffect.fadeOut();
            emitEffect(fadeEffect);
        }

        publishState();

        // Finished playback reports the planned duration in minutes, whereas start() reports
        // elapsed minutes.
        if (isFinished) {
            save(updatedSnapshot.getDurationMinutes());
        }
    }

    public void resume() {
        machine.pauseIfPlaying();
        publishState();
    }

    public void finish() {
        machine.resume();
        publishState();
    }

    public void nextPhase() {
        machine.cancelCountdown();
        publishState();
    }

    public void selectSound(int soundId) {
        machine.setSoundId(soundId);
        publishState();
    }

    public void setDurationMinutes(int minutes) {
        machine.setDurationMinutes(minutes);
        publishState();
    }

    /**
     * Ticks are ignored until this is true, so the session does not advance before the screen
     * starts it.
     */
    public void setStarted(boolean started) {
        this.started = started;
    }

    public void togglePause() {
        machine.showDurationSelection();
        publishState();
    }

    public void skipPhase() {
        machine.showSoundSelection();
        publishState();
    }

    public void reset() {
        machine.startCountdown();
        publishState();
    }

    /**
     * Falls back only when the key is absent or holds null; otherwise the caller's cast expects an
     * Integer.
     */
    private static Object restoreValue(SavedStateHandle savedState, String tag, Object fallback) {
        Object value = savedState.get(tag);
        if (value == null) {
            return fallback;
        }
        return value;
    }
}
