/*
 * Defines five fixed task states with a numeric code and active and stoppable flags, plus a STATES
 * table for lookup by code.
 */
package app.core.state;

public class TaskState {
    public static final TaskState STATE_0 = new TaskState(0, true, false);
    public static final TaskState STATE_1 = new TaskState(1, true, true);
    public static final TaskState STATE_2 = new TaskState(2, false, false);
    public static final TaskState STATE_3 = new TaskState(3, true, false);
    public static final TaskState STATE_4 = new TaskState(4, true, false);
    public static final TaskState[] STATES;

    static {
        // Each slot index equals the state's code, so STATES[code] returns the matching constant.
        TaskState[] states = new TaskState[5];
        states[0] = STATE_0;
        states[1] = STATE_1;
        states[2] = STATE_2;
        states[3] = STATE_3;
        states[4] = STATE_4;
        STATES = states;

    }

    public final int code;
    public final boolean active;
    public final boolean stoppable;

    /**
     * Protected so subclasses can add states beyond the five constants.
     */
    protected TaskState(int code, boolean active, boolean stoppable) {
        super();
        this.code = code;
        this.active = active;
        this.stoppable = stoppable;
    }
}
