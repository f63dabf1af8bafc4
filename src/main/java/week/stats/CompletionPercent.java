package week.stats;

/**
 * How far a value has come towards its goal, in percent; above 100 when the goal is passed. A
 * goal of 0 or less gives 0.
 */
public final class CompletionPercent {

    private CompletionPercent() {
    }

    public static float of(float value, int goal) {
        return goal <= 0 ? 0f : value * 100f / goal;
    }
}
