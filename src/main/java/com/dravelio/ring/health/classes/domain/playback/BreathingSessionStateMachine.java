/*
 * Mutable state machine for a timed breathing session, moving from intro through sound and
 * duration choice and a three-tick countdown, then playback with pause and resume, to completion.
 * Callers advance it with tickCountdown during COUNTDOWN and tickPlayback during PLAYING, and each
 * returns true only on the tick that changes phase. Guards make most calls do nothing in the wrong
 * phase, but forcePause, complete and the show methods set the phase unconditionally. snapshot
 * copies the current values into an immutable PhaseSnapshot for display.
 */
package com.dravelio.ring.health.classes.domain.playback;

public final class BreathingSessionStateMachine {

    public enum Phase {
        INTRO,
        SOUND_SELECTION,
        DURATION_SELECTION,
        COUNTDOWN,
        PLAYING,
        PAUSED,
        COMPLETED
    }

    /**
     * Copy of the machine's fields at one moment, so readers don't see later changes.
     */
    public static final class PhaseSnapshot {
        private final Phase phase;
        private final int soundId;
        private final int durationMinutes;
        private final int countdownSeconds;
        private final int elapsedSeconds;

        PhaseSnapshot(Phase phase,
                      int soundId,
                      int durationMinutes,
                      int countdownSeconds,
                      int elapsedSeconds) {
            this.phase = phase;
            this.soundId = soundId;
            this.durationMinutes = durationMinutes;
            this.countdownSeconds = countdownSeconds;
            this.elapsedSeconds = elapsedSeconds;
        }

        public Phase getPhase() {
            return phase;
        }

        public int getSoundId() {
            return soundId;
        }

        public int getDurationMinutes() {
            return durationMinutes;
        }

        public int getCountdownSeconds() {
            return countdownSeconds;
        }

        public int getElapsedSeconds() {
            return elapsedSeconds;
        }

        /**
         * Counts down from the full duration and floors at zero: 5 minutes with 320 seconds
         * elapsed gives 0, not -20.
         */
        public int getRemainingSeconds() {
            return Math.max(0, durationMinutes * 60 - elapsedSeconds);
        }
    }

    private Phase phase;
    private int soundId;
    private int durationMinutes;
    private int countdownSeconds;
    private int elapsedSeconds;

    public BreathingSessionStateMachine(Phase phase,
                                        int soundId,
                                        int durationMinutes,
                                        int countdownSeconds,
                                        int elapsedSeconds) {
        this.phase = phase;
        // Negative inputs are raised to zero, and the duration is held to 1..15 minutes.
        this.soundId = Math.max(0, soundId);
        this.durationMinutes = clampDuration(durationMinutes);
        this.countdownSeconds = Math.max(0, countdownSeconds);
        this.elapsedSeconds = Math.max(0, elapsedSeconds);
    }

    private static int clampDuration(int durationMinutes) {
        // Keeps the duration between 1 and 15 minutes: 0 becomes 1 and 20 becomes 15.
        return Math.max(1, Math.min(15, durationMinutes));
    }

    public void showSoundSelection() {
        this.phase = Phase.SOUND_SELECTION;
    }

    public void showDurationSelection() {
        this.phase = Phase.DURATION_SELECTION;
    }

    public void setSoundId(int soundId) {
        // A negative id is ignored, leaving the previous sound.
        if (soundId >= 0) {
            this.soundId = soundId;
        }
    }

    public void setDurationMinutes(int durationMinutes) {
        this.durationMinutes = clampDuration(durationMinutes);
    }

    public void startCountdown() {
        this.phase = Phase.COUNTDOWN;
        // Always restarts at three, so a second call resets the count.
        this.countdownSeconds = 3;
    }

    public boolean tickCountdown() {
        if (phase != Phase.COUNTDOWN) {
            return false;
        }
        // The guard keeps zero from going negative. Starting from 3, the third tick reaches zero,
        // switches to PLAYING and returns true. A machine built in COUNTDOWN with 0 goes to
        // PLAYING on its first tick.
        if (countdownSeconds > 0) {
            countdownSeconds--;
        }
        if (countdownSeconds == 0) {
            phase = Phase.PLAYING;
            return true;
        }
        return false;
    }

    public void cancelCountdown() {
        if (phase == Phase.COUNTDOWN) {
            // Cancelling returns to duration choice, not to sound choice.
            showDurationSelection();
        }
    }

    public boolean tickPlayback() {
        if (phase != Phase.PLAYING) {
            return false;
        }
        elapsedSeconds++;
        // Completes on the tick that reaches the full length: with 1 minute, the 60th tick sets
        // COMPLETED and returns true.
        if (elapsedSeconds >= durationMinutes * 60) {
            phase = Phase.COMPLETED;
            return true;
        }
        return false;
    }

    public void pauseIfPlaying() {
        if (phase == Phase.PLAYING) {
            phase = Phase.PAUSED;
        }
    }

    /**
     * Unlike pauseIfPlaying, this sets PAUSED from any phase, including COUNTDOWN or COMPLETED,
     * and resume would then move it to PLAYING.
     */
    public void forcePause() {
        phase = Phase.PAUSED;
    }

    public void resume() {
        if (phase == Phase.PAUSED) {
            phase = Phase.PLAYING;
        }
    }

    /**
     * Returns false when already completed, so callers can act on completion just once.
     */
    public boolean complete() {
        if (phase == Phase.COMPLETED) {
            return false;
        }
        phase = Phase.COMPLETED;
        return true;
    }

    public int getElapsedMinutes() {
        int minutes = elapsedSeconds / 60;
        // Rounds to the nearest minute, with exactly 30 seconds rounding down: 90 s gives 1, 91 s
        // gives 2.
        return minutes + (elapsedSeconds % 60 > 30 ? 1 : 0);
    }

    public PhaseSnapshot snapshot() {
        return new PhaseSnapshot(
                phase,
                soundId,
                durationMinutes,
                countdownSeconds,
                elapsedSeconds
        );
    }
}
