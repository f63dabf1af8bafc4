/*
 * Immutable value pairing a breathing-session phase snapshot with a boolean resumed flag, both
 * fixed at construction.
 */
package breathing;

import com.dravelio.ring.health.classes.domain.playback.BreathingSessionStateMachine;

public final class BreathingStateChange {
    private final BreathingSessionStateMachine.PhaseSnapshot state;
    private final boolean resumed;

    public BreathingStateChange(BreathingSessionStateMachine.PhaseSnapshot state, boolean resumed) {
        this.state = state;
        this.resumed = resumed;
    }

    public BreathingSessionStateMachine.PhaseSnapshot getState() {
        return state;
    }
}
