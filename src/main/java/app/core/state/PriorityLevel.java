/*
 * Defines twelve fixed priority levels, each with a rank from 0 to 10 and a terminal flag, plus a
 * LEVELS table used to step from one level to the next. Two instances share rank 10 and differ
 * only in being terminal, so identity, not rank, distinguishes them.
 */
package app.core.state;

public class PriorityLevel {
    public static final PriorityLevel LEVEL_0 = new PriorityLevel(0, false);
    public static final PriorityLevel LEVEL_1 = new PriorityLevel(1, true);
    public static final PriorityLevel LEVEL_2 = new PriorityLevel(2, false);
    public static final PriorityLevel LEVEL_3 = new PriorityLevel(3, true);
    public static final PriorityLevel LEVEL_4 = new PriorityLevel(4, false);
    public static final PriorityLevel LEVEL_5 = new PriorityLevel(5, true);
    public static final PriorityLevel LEVEL_6 = new PriorityLevel(6, false);
    public static final PriorityLevel LEVEL_7 = new PriorityLevel(7, true);
    public static final PriorityLevel LEVEL_8 = new PriorityLevel(8, false);
    public static final PriorityLevel LEVEL_9 = new PriorityLevel(9, true);
    public static final PriorityLevel LEVEL_10 = new PriorityLevel(10, false);
    public static final PriorityLevel LEVEL_10_TERMINAL = new PriorityLevel(10, true);
    /**
     * Index order is required by next(): slots 0 to 10 hold the level of that rank, and slot 11
     * holds LEVEL_10_TERMINAL.
     */
    public static final PriorityLevel[] LEVELS;

    static {
        LEVELS = new PriorityLevel[] { LEVEL_0, LEVEL_1, LEVEL_2, LEVEL_3,
                LEVEL_4, LEVEL_5, LEVEL_6, LEVEL_7, LEVEL_8, LEVEL_9, LEVEL_10,
                LEVEL_10_TERMINAL };
    }

    public final int rank;
    public final boolean terminal;

    private PriorityLevel(int rank, boolean terminal) {
        super();
        this.rank = rank;
        this.terminal = terminal;
    }

    // Equal ranks only count for non-terminal levels and for LEVEL_9.
    public boolean covers(PriorityLevel other) {
        // && binds tighter than ||, so this reads as rank< OR ((non-terminal OR LEVEL_9) AND
        // rank==); e.g. LEVEL_3.covers(LEVEL_4) is true, LEVEL_3.covers(LEVEL_3) is false,
        // LEVEL_2.covers(LEVEL_2) is true.
        return this.rank < other.rank || (!this.terminal
                || LEVEL_9 == this) && this.rank == other.rank;
    }

    /**
     * Terminal levels return themselves; others look up rank+1, so LEVEL_10 advances to
     * LEVELS[11], LEVEL_10_TERMINAL, which then stays put.
     */
    public PriorityLevel next() {
        return terminal ? this : LEVELS[this.rank + 1];
    }
}
